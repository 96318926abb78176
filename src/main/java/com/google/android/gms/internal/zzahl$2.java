/*
 * Operation whose s callback receives the API client and casts it to zzahk.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zzb;

class zzahl$2 extends zzahj$zza
{
  @Override
  protected final void s(Api$zzb paramClient)
  {
    zzahk localDriveServiceClient = (zzahk)paramClient;
    throw null;
  }
}
