/*
 * MetadataResult that stores only a final Status, returned by k(), so success and failure results
 * differ only in that status.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DriveResource$MetadataResult;

class zzahr$zzc
  implements DriveResource$MetadataResult
{
  private final Status a;

  public zzahr$zzc(Status paramStatus)
  {
    this.a = paramStatus;
  }

  @Override
  public final Status k()
  {
    return this.a;
  }
}
