/*
 * Operation of the zzaho$zzd kind whose s callback casts the API client to zzahk.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zzb;

class zzaho$1 extends zzaho$zzd
{
  @Override
  protected final void s(Api$zzb paramClient)
  {
    zzahk localDriveServiceClient = (zzahk)paramClient;
    throw null;
  }
}
