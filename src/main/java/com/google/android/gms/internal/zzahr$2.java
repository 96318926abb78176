/*
 * Operation of the zzahi$zzh kind that casts the API client to zzahk and calls its Q.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zzb;

class zzahr$2 extends zzahi$zzh
{
  @Override
  protected final void s(Api$zzb paramClient)
  {
    ((zzahk)paramClient).Q();
    throw null;
  }
}
