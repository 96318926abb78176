/*
 * DriveFolderResult pairing a Status with a DriveFolder, both final; k() returns the status, and
 * the folder is null when built by zzaho$zzb.m4 or zzaho$zzf.l.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveFolder$DriveFolderResult;

class zzaho$zze
  implements DriveFolder$DriveFolderResult
{
  private final DriveFolder b;
  private final Status a;

  public zzaho$zze(Status paramStatus, DriveFolder paramDriveFolder)
  {
    this.a = paramStatus;
    this.b = paramDriveFolder;
  }

  @Override
  public final Status k()
  {
    return this.a;
  }
}
