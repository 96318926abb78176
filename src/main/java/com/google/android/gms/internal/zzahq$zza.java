/*
 * Callback that answers the held holder with a zzahq$zzb: a zzaiw response gives Status.e with the
 * response's preferences b, and a failure Status gives that status with null preferences.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DrivePreferencesApi$FileUploadPreferencesResult;

class zzahq$zza extends zzagh
{
  private final zzzv$zzb<DrivePreferencesApi$FileUploadPreferencesResult> a;

  zzahq$zza(zzzv$zzb paramResultHolder)
  {
    this.a = paramResultHolder;
  }

  @Override
  public final void T2(zzaiw paramResponse)
  {
    this.a.a(new zzahq$zzb(Status.e, paramResponse.b));
  }

  @Override
  public final void m4(Status paramStatus)
  {
    this.a.a(new zzahq$zzb(paramStatus, null));
  }
}
