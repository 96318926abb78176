/*
 * Callback for metadata requests that answers the held result holder with a status-only zzahr$zzc,
 * using Status.e for a zzajl response and the given Status on failure.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveResource$MetadataResult;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

class zzahr$zzb extends zzagh
{
  private zzzv$zzb<DriveResource$MetadataResult> a;

  public zzahr$zzb(zzzv$zzb<DriveResource$MetadataResult> paramResultHolder)
  {
    this.a = paramResultHolder;
  }

  @Override
  public final void x1(zzajl paramResponse)
  {
    // Both this method and m4 call the holder's a exactly once with one new zzahr$zzc, so each
    // callback produces a single answer.
    zzzv$zzb<DriveResource$MetadataResult> localResultHolder = this.a;
    Status localStatus = Status.e;
    MetadataBundle localMetadataBundle = paramResponse.b;
    new zzahd(localMetadataBundle);
    localResultHolder.a(new zzahr$zzc(localStatus));
  }

  @Override
  public final void m4(Status paramStatus)
  {
    this.a.a(new zzahr$zzc(paramStatus));
  }
}
