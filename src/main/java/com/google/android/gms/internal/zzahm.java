/*
 * DriveFile handle for a file, built from a DriveId that zzahr stores.
 */
package com.google.android.gms.internal;

import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveId;

public class zzahm extends zzahr
  implements DriveFile
{
  public zzahm(DriveId paramDriveId)
  {
    super(paramDriveId);
  }
}
