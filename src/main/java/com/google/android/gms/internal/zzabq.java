/*
 * Tracks zzzx results in a synchronized set with weak membership. `b` adds a result and gives it
 * the remover `zzabq$1`, which takes the result out of the set. `a()` gives each result `j(null)`
 * and drops those for which `o()` returns true. `c()` passes the "connection lost" Status to every
 * result still tracked.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zzc;
import com.google.android.gms.common.api.Api$zze;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class zzabq
{
  /**
   * Status code 8, with the message that the connection to Google Play services was lost.
   */
  public static final Status c = new Status(8, "The connection to Google Play services was lost");
  /**
   * A shared empty array that only sets the element type for `toArray`.
   */
  private static final zzzx<?>[] d = new zzzx[0];
  private final zzabq$1 b;
  final Set<zzzx<?>> a;

  public zzabq(Map<Api$zzc<?>, Api$zze> clients)
  {
    // Synchronized so that `zzabq$1` can remove a result while other threads add; weak, so results
    // nobody references drop out.
    this.a = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
    this.b = new zzabq$1(this);
  }

  public final void a()
  {
    // A snapshot, so calls into each result may change the set without breaking this loop.
    zzzx[] results = (zzzx[])this.a.toArray(d);
    int count = results.length;
    for (int index = 0; index < count; index++)
    {
      zzzx result = results[index];
      result.j(null);
      if (result.o())
        this.a.remove(result);
    }
  }

  final void b(zzzx<? extends Result> result)
  {
    this.a.add(result);
    // Attached after the add, so a removal triggered through this listener finds the result in the
    // set.
    result.j(this.b);
  }

  public final void c()
  {
    // A snapshot again; each tracked result receives the same Status `c`.
    zzzx[] results = (zzzx[])this.a.toArray(d);
    int count = results.length;
    for (int index = 0; ; index++)
    {
      if (index >= count)
        return;
      results[index].f(c);
    }
  }
}
