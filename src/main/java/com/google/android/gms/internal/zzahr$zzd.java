/*
 * Base for resource operations whose l wraps any Status in a status-only zzahr$zzc.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class zzahr$zzd extends zzahj
{
  @Override
  public final Result l(Status paramStatus)
  {
    return new zzahr$zzc(paramStatus);
  }
}
