/*
 * Operation of the zzahr$zzd kind whose s callback casts the API client to zzahk.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zzb;

class zzahr$4 extends zzahr$zzd
{
  @Override
  protected final void s(Api$zzb paramClient)
  {
    zzahk localDriveServiceClient = (zzahk)paramClient;
    throw null;
  }
}
