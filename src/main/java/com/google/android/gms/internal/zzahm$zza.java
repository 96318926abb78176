/*
 * Implements DriveFile$DownloadProgressListener through its single a() callback.
 */
package com.google.android.gms.internal;

import com.google.android.gms.drive.DriveFile$DownloadProgressListener;

class zzahm$zza
  implements DriveFile$DownloadProgressListener
{
  @Override
  public final void a()
  {
    throw null;
  }
}
