/*
 * Base for file operations whose l turns any Status into a zzaho$zzc without a file.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class zzaho$zzd extends zzahj
{
  @Override
  public final Result l(Status paramStatus)
  {
    return new zzaho$zzc(paramStatus, null);
  }
}
