/*
 * Notifier whose b casts the given object to a DownloadProgressListener and calls its a(), while
 * its own a() does nothing.
 */
package com.google.android.gms.internal;

import com.google.android.gms.drive.DriveFile$DownloadProgressListener;

class zzahm$zza$1
  implements zzaaz$zzc
{
  @Override
  public final void a()
  {
  }

  @Override
  public final void b(Object paramObject)
  {
    ((DriveFile$DownloadProgressListener)paramObject).a();
  }
}
