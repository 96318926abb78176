/*
 * A notifier: `b` receives the live listener, and `zzaaz.c` calls `a` when there is no listener or
 * when `b` throws.
 */
package com.google.android.gms.internal;

public abstract interface zzaaz$zzc<L>
{
  public abstract void b(L listener);

  public abstract void a();
}
