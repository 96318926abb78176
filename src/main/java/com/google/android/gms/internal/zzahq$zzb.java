/*
 * FileUploadPreferencesResult that holds a Status and FileUploadPreferences in final fields; k()
 * returns the status only.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.DrivePreferencesApi$FileUploadPreferencesResult;
import com.google.android.gms.drive.FileUploadPreferences;

class zzahq$zzb
  implements DrivePreferencesApi$FileUploadPreferencesResult
{
  /**
   * Null whenever the result was built from a failure, as in zzahq$zza.m4 and zzahq$zzc.l, so
   * check the status before relying on it.
   */
  private final FileUploadPreferences b;
  private final Status a;

  zzahq$zzb(Status paramStatus, FileUploadPreferences paramFileUploadPreferences)
  {
    this.a = paramStatus;
    this.b = paramFileUploadPreferences;
  }

  @Override
  public final Status k()
  {
    return this.a;
  }
}
