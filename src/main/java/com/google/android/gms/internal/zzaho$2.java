/*
 * Operation of the zzaho$zzf kind whose s callback casts the API client to zzahk.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zzb;

class zzaho$2 extends zzaho$zzf
{
  @Override
  protected final void s(Api$zzb paramClient)
  {
    zzahk localDriveServiceClient = (zzahk)paramClient;
    throw null;
  }
}
