/*
 * Operation that calls O5 on the result of the zzahk client's Q, with a new zzakj and a zzakp
 * built around this operation.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api$zzb;

class zzahq$2 extends zzahj$zza
{
  @Override
  protected final void s(Api$zzb paramClient)
    throws RemoteException
  {
    ((zzahk)paramClient).Q().O5(new zzakj(), new zzakp(this));
  }
}
