/*
 * Operation that calls K5 on the result of the zzahk client's Q, passing a zzahq$zza built around
 * this operation as the result holder.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api$zzb;

class zzahq$1 extends zzahq$zzc
{
  @Override
  protected final void s(Api$zzb paramClient)
    throws RemoteException
  {
    ((zzahk)paramClient).Q().K5(new zzahq$zza(this));
  }
}
