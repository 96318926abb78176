/*
 * Does the same work as zzaay, but on the support-library `t_2` base through its lifecycle
 * methods: `B` create, `G` start, `H` stop and `C` destroy, plus save `F`, result `z` and dump
 * `b`. Each method records the stage in `T` before calling every callback in `S`. `U` keeps the
 * creation bundle, so `zzabm$1` can replay the stages already reached onto a callback added late.
 */
package com.google.android.gms.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.t_2;

import collection.CallbackMap;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class zzabm extends t_2
  implements zzaax
{
  /**
   * Both the activity and the fragment are held weakly.
   */
  private static WeakHashMap<FragmentActivity, WeakReference<zzabm>> V = new WeakHashMap();
  /**
   * Each string key names a callback and also its child bundle in the saved state.
   */
  private CallbackMap S = new CallbackMap();
  /**
   * Read by `zzabm$1` to give a late callback its saved child bundle.
   */
  Bundle U;
  // Lifecycle stage reached: 1 created, 2 started, 3 stopped, 4 destroyed
  int T = 0;

  @Override
  public final void B(Bundle savedInstanceState)
  {
    super.B(savedInstanceState);
    // Set before the callbacks run, so a replay from here on includes `d`.
    this.T = 1;
    this.U = savedInstanceState;
    Iterator iterator = this.S.entrySet().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      Map.Entry entry = (Map.Entry)iterator.next();
      zzaaw callback = (zzaaw)entry.getValue();
      Bundle bundle = null;
      // On a first creation every callback gets a null bundle.
      if (savedInstanceState != null)
        bundle = savedInstanceState.getBundle((String)entry.getKey());
      callback.d(bundle);
    }
  }

  @Override
  public final void C()
  {
    super.C();
    // Stage 4: a replay now runs all four steps.
    this.T = 4;
    Iterator iterator = this.S.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      ((zzaaw)iterator.next()).e();
    }
  }

  @Override
  public final Activity a()
  {
    // The host activity, as returned by the base class's `d()`.
    return d();
  }

  @Override
  public final void F(Bundle outState)
  {
    // When `outState` is null, nothing is saved.
    if (outState == null)
      return;
    for (Map.Entry entry : (Set<Map.Entry>)this.S.entrySet())
    {
      // A fresh bundle per callback, stored under its key, which `B` reads back with `getBundle`.
      Bundle bundle = new Bundle();
      ((zzaaw)entry.getValue()).f(bundle);
      outState.putBundle((String)entry.getKey(), bundle);
    }
  }

  @Override
  public final void G()
  {
    super.G();
    // Stage 2: a replay now also calls `g()`.
    this.T = 2;
    Iterator iterator = this.S.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      ((zzaaw)iterator.next()).g();
    }
  }

  @Override
  public final void H()
  {
    super.H();
    // Stage 3: a replay now also calls `h()`.
    this.T = 3;
    Iterator iterator = this.S.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      ((zzaaw)iterator.next()).h();
    }
  }

  @Override
  public final void b(String prefix, FileDescriptor fd, PrintWriter writer, String[] args)
  {
    // The base class dumps first, then each callback.
    super.b(prefix, fd, writer, args);
    Iterator iterator = this.S.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      ((zzaaw)iterator.next()).a(prefix, fd, writer, args);
    }
  }

  @Override
  public final void z(int requestCode, int resultCode, Intent data)
  {
    // Every callback receives the same request code, result code and data.
    Iterator iterator = this.S.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      ((zzaaw)iterator.next()).c(requestCode, resultCode, data);
    }
  }
}
