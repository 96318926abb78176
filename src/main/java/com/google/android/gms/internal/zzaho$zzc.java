/*
 * DriveFileResult pairing a Status with a DriveFile, both final; k() returns the status, and the
 * file is null when built by zzaho$zza.m4 or zzaho$zzd.l.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder$DriveFileResult;

class zzaho$zzc
  implements DriveFolder$DriveFileResult
{
  private final DriveFile b;
  private final Status a;

  public zzaho$zzc(Status paramStatus, DriveFile paramDriveFile)
  {
    this.a = paramStatus;
    this.b = paramDriveFile;
  }

  @Override
  public final Status k()
  {
    return this.a;
  }
}
