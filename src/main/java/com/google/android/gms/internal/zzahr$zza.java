/*
 * Callback that answers the held holder with a zzahi$zzg result.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveApi$MetadataBufferResult;
import com.google.android.gms.drive.MetadataBuffer;

class zzahr$zza extends zzagh
{
  private zzzv$zzb<DriveApi$MetadataBufferResult> a;

  public zzahr$zza(zzzv$zzb<DriveApi$MetadataBufferResult> paramResultHolder)
  {
    this.a = paramResultHolder;
  }

  @Override
  public final void V2(zzaji paramResponse)
  {
    // Each zzaji response gets a new MetadataBuffer around its field c, which is delivered
    // together with Status.e.
    MetadataBuffer localMetadataBuffer = new MetadataBuffer(paramResponse.c);
    this.a.a(new zzahi$zzg(Status.e, localMetadataBuffer));
  }

  @Override
  public final void m4(Status paramStatus)
  {
    // The failure path carries the given status and no buffer, so a null buffer marks a failed
    // request.
    this.a.a(new zzahi$zzg(paramStatus, null));
  }
}
