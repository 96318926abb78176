/*
 * Callback that answers the held result holder with a zzaho$zzc: a zzaja response yields Status.e
 * plus a zzahm built from the response's DriveId b, and a failure Status yields that status with a
 * null file.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveFolder$DriveFileResult;

class zzaho$zza extends zzagh
{
  private zzzv$zzb<DriveFolder$DriveFileResult> a;

  public zzaho$zza(zzzv$zzb<DriveFolder$DriveFileResult> paramResultHolder)
  {
    this.a = paramResultHolder;
  }

  @Override
  public final void L5(zzaja paramResponse)
  {
    this.a.a(new zzaho$zzc(Status.e, new zzahm(paramResponse.b)));
  }

  @Override
  public final void m4(Status paramStatus)
  {
    this.a.a(new zzaho$zzc(paramStatus, null));
  }
}
