/*
 * Callback that answers the held result holder with a zzaho$zze: a zzaja response yields Status.e
 * plus a zzaho folder built from the response's DriveId b, and a failure Status yields that status
 * with a null folder.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveFolder$DriveFolderResult;

class zzaho$zzb extends zzagh
{
  private zzzv$zzb<DriveFolder$DriveFolderResult> a;

  public zzaho$zzb(zzzv$zzb<DriveFolder$DriveFolderResult> paramResultHolder)
  {
    this.a = paramResultHolder;
  }

  @Override
  public final void L5(zzaja paramResponse)
  {
    this.a.a(new zzaho$zze(Status.e, new zzaho(paramResponse.b)));
  }

  @Override
  public final void m4(Status paramStatus)
  {
    this.a.a(new zzaho$zze(paramStatus, null));
  }
}
