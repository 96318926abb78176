/*
 * Holds one public zzabe field that callers set and read directly.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zzb;

public final class zzabf
{
  public zzabe<Api$zzb, ?> a;
}
