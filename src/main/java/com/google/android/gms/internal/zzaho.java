/*
 * DriveFolder handle for a folder, built from a DriveId that zzahr stores.
 */
package com.google.android.gms.internal;

import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;

public class zzaho extends zzahr
  implements DriveFolder
{
  public zzaho(DriveId paramDriveId)
  {
    super(paramDriveId);
  }
}
