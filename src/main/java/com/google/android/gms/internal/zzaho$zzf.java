/*
 * Base for folder operations whose l turns any Status into a zzaho$zze without a folder.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class zzaho$zzf extends zzahj
{
  @Override
  public final Result l(Status paramStatus)
  {
    return new zzaho$zze(paramStatus, null);
  }
}
