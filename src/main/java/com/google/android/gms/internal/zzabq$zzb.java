/*
 * The notifier called when a tracked result is done.
 */
package com.google.android.gms.internal;

abstract interface zzabq$zzb
{
  public abstract void a(zzzx<?> result);
}
