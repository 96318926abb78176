/*
 * Base for preference operations whose l turns any Status into a zzahq$zzb with null preferences.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class zzahq$zzc extends zzahj
{
  @Override
  protected final Result l(Status paramStatus)
  {
    return new zzahq$zzb(paramStatus, null);
  }
}
