/*
 * Operation callback that casts the API client to zzahk and calls its Q.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zzb;

class zzahm$1 extends zzahi$zzc
{
  @Override
  protected final void s(Api$zzb paramClient)
  {
    ((zzahk)paramClient).Q();
    throw null;
  }
}
