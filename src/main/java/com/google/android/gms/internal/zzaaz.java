/*
 * Holds one listener and delivers notifiers to it on a given looper. `b` posts a message, and the
 * handler `zzaaz$zza` later calls `c` on the looper thread. Once `a()` has cleared the listener,
 * notifiers still pending get `a()` instead of `b(listener)`.
 */
package com.google.android.gms.internal;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.internal.zzac;

public final class zzaaz<L>
{
  private final zzaaz$zza a;
  /**
   * Volatile, so a clear made from another thread is seen by the looper thread inside `c`.
   */
  private volatile L b;
  private final zzaaz$zzb<L> c;

  zzaaz(Looper looper, Object listener)
  {
    this.a = new zzaaz$zza(this, looper);
    zzac.f(listener, "Listener must not be null");
    this.b = (L)listener;
    zzac.h("NO_TYPE");
    this.c = new zzaaz$zzb(listener);
  }

  public final void a()
  {
    this.b = null;
  }

  public final void b(zzaaz$zzc<? super L> notifier)
  {
    // What 1 is the only value the handler's check is given as true.
    Message message = this.a.obtainMessage(1, notifier);
    this.a.sendMessage(message);
  }

  final void c(zzaaz$zzc<? super L> notifier)
  {
    // Read once into a local, so a clear during delivery cannot make the listener null mid-call.
    L listener = this.b;
    if (listener == null)
    {
      notifier.a();
      return;
    }
    try
    {
      notifier.b(listener);
      return;
    }
    catch (RuntimeException exception)
    {
      // The notifier's `a()` runs first, and then the same exception propagates to the looper.
      notifier.a();
      throw exception;
    }
  }
}
