/*
 * Base DriveResource that keeps the DriveId of a file or folder; zzahm and zzaho pass theirs in
 * through their constructors.
 */
package com.google.android.gms.internal;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.DriveResource;

public class zzahr
  implements DriveResource
{
  protected final DriveId a;

  public zzahr(DriveId paramDriveId)
  {
    this.a = paramDriveId;
  }
}
