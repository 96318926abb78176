/*
 * The `l` override returns the given Status itself as the Result.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class zzabl extends zzzx
{
  @Override
  protected final Result l(Status status)
  {
    return status;
  }
}
