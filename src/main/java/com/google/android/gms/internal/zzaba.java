/*
 * Creates listener holders and tracks them, so all of them can be cleared in one call. Holders are
 * kept in a set backed by a WeakHashMap, so a holder no longer referenced elsewhere drops out of
 * the set by itself.
 */
package com.google.android.gms.internal;

import android.os.Looper;

import com.google.android.gms.common.internal.zzac;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class zzaba
{
  /**
   * Weak membership: the registry does not keep a holder alive.
   */
  private final Set<zzaaz<?>> a = Collections.newSetFromMap(new WeakHashMap());

  public final <L> zzaaz<L> b(L listener, Looper looper)
  {
    zzac.f(listener, "Listener must not be null");
    zzac.f(looper, "Looper must not be null");
    // Both arguments are passed to `zzac.f` with "must not be null" messages before the holder is
    // built.
    zzaaz holder = new zzaaz(looper, listener);
    this.a.add(holder);
    return holder;
  }

  public final void a()
  {
    Iterator iterator = this.a.iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // The set is emptied only after every holder has had its listener cleared.
        this.a.clear();
        return;
      }
      ((zzaaz)iterator.next()).a();
    }
  }
}
