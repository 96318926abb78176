/*
 * Receives the outcome of the connection task started by zzaac.c() and, while holding zzaac's
 * lock, writes it back into the shared fields. It stores the per-client results in k, picks the
 * failure to report into l, and publishes the scope set to the owner's q field. On success every
 * client is marked with ConnectionResult.e. On failure the exception's map is used and a() chooses
 * one result. Either path then calls the owner's a(null) or c(failure) and wakes waiters on
 * zzaac's condition.
 */
package com.google.android.gms.internal;

import collection.CapacityMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api$zzc;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class zzaac$zza implements OnFailureListener, OnSuccessListener
{
  final zzaac a;

  zzaac$zza(zzaac connection)
  {
    this.a = connection;
  }

  /**
   * Returns the result to report, or null when none blocks. It skips results whose a3() is true,
   * mode-2 APIs, and mode-1 APIs whose result has Z2() false and is rejected by g.b(V2()). Among
   * the rest the smallest api.b().a() wins, and ties keep the first one seen. For example, values
   * 3 then 1 pick the second, and 2 then 2 pick the first.
   */
  private final ConnectionResult a() {
    int i = 0;
    ConnectionResult failure = null;
    Iterator iterator = this.a.b.keySet().iterator();
    while (iterator.hasNext())
    {
      Api api = (Api)iterator.next();
      ConnectionResult result = (ConnectionResult)this.a.k.get(((com.google.android.gms.common.api.zzc)this.a.a.get(api.d())).d());
      if (result.a3()) continue;
      int j = ((Integer)this.a.b.get(api)).intValue();
      if ((j == 2) || (j == 1) && (!result.Z2()) && (!this.a.g.b(result.V2()))) continue;
      j = api.b().a();
      if ((failure != null) && (i <= j)) continue;
      i = j;
      failure = result;
    }
    return failure;
  }

  private final void d() {
    // Without client settings no scopes apply, so q gets an empty set.
    if (this.a.i == null) {
      this.a.d.q = Collections.emptySet();
      return; }
    // The new HashSet means later additions do not change the set held by the settings.
    Set scopes = new HashSet(this.a.i.f());
    Iterator iterator = this.a.i.h().keySet().iterator();
    while (iterator.hasNext())
    {
      Api api = (Api)iterator.next();
      ConnectionResult result = (ConnectionResult)this.a.k.get(((com.google.android.gms.common.api.zzc)this.a.a.get(api.d())).d());
      if ((result == null) || (!result.a3())) continue;
      scopes.addAll(null);
    }
    this.a.d.q = scopes;
  }

  @Override
  public final void c(Exception exception)
  {
    // Any other exception type makes this cast throw ClassCastException.
    com.google.android.gms.common.api.zzb failure = (com.google.android.gms.common.api.zzb)exception;
    this.a.e.lock();
    try {
      this.a.k = failure.a();
      this.a.l = a();
      if (this.a.l == null) {
        d();
        this.a.d.a(null);
      } else {
        // Clearing j lets a later zzaac.c() start a new attempt.
        this.a.j = false;
        this.a.d.c(this.a.l);
      }
      // Runs after all state is written and before the unlock, so woken threads see the final
      // values.
      this.a.h.signalAll();
    } finally {
      this.a.e.unlock();
    }
  }

  @Override
  public final void b(Object result)
  {
    this.a.e.lock();
    try {
      // Every client gets ConnectionResult.e, so zzaac.a() then sees k set and l null.
      this.a.k = new CapacityMap<>(this.a.a.size());
      Iterator iterator = this.a.a.keySet().iterator();
      while (iterator.hasNext()) {
        Api$zzc key = (Api$zzc)iterator.next();
        this.a.k.put(((com.google.android.gms.common.api.zzc)this.a.a.get(key)).d(), ConnectionResult.e);
      }
      d();
      this.a.d.a(null);
      this.a.h.signalAll();
    } finally {
      this.a.e.unlock();
    }
  }
}
