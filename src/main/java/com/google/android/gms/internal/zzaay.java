/*
 * A fragment that passes its own lifecycle events on to a set of zzaaw callbacks, each stored
 * under a string key in `a`. Each handler first records the stage reached in `b` and then calls
 * every callback in turn. The bundle from `onCreate` is kept in `c`, and `b` is updated at each
 * stage, so `zzaay$1` can later replay the stages already reached onto a callback added late.
 * During `onSaveInstanceState`, each callback's state goes into a child bundle under its own key,
 * and `onCreate` reads it back with the same key.
 */
package com.google.android.gms.internal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import collection.CallbackMap;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

@TargetApi(11)
public final class zzaay extends Fragment
  implements zzaax
{
  /**
   * Weak keys and weak values, so this map keeps neither an activity nor its fragment alive.
   */
  private static WeakHashMap<Activity, WeakReference<zzaay>> d;
  /**
   * Each key names a callback and also names that callback's child bundle in the saved state.
   */
  private CallbackMap a = new CallbackMap();
  /**
   * Kept after `onCreate` so that `zzaay$1` can pass a late callback its saved child bundle.
   */
  Bundle c;
  // Lifecycle stage reached: 1 created, 2 started, 3 stopped, 4 destroyed
  int b = 0;

  static
  {
    d = new WeakHashMap();
  }

  @Override
  public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args)
  {
    super.dump(prefix, fd, writer, args);
    // Dump output is forwarded to every callback after the fragment's own dump.
    Iterator iterator = this.a.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      ((zzaaw)iterator.next()).a(prefix, fd, writer, args);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Every callback receives the same request code, result code and intent.
    Iterator iterator = this.a.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      ((zzaaw)iterator.next()).c(requestCode, resultCode, data);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The stage is set before the callbacks run, so from here on a replay includes the `d` step.
    this.b = 1;
    this.c = savedInstanceState;
    Iterator iterator = this.a.entrySet().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      Map.Entry entry = (Map.Entry)iterator.next();
      zzaaw callback = (zzaaw)entry.getValue();
      Bundle bundle = null;
      // On a first creation the bundle is null, so every callback gets a null bundle.
      if (savedInstanceState != null)
        bundle = savedInstanceState.getBundle((String)entry.getKey());
      callback.d(bundle);
    }
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Stage 4 makes any later replay run all four steps, ending with `e()`.
    this.b = 4;
    Iterator iterator = this.a.values().iterator();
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
    return getActivity();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // When `outState` is null, no callback is asked for its state.
    if (outState == null)
      return;
    for (Map.Entry entry : (Set<Map.Entry>)this.a.entrySet())
    {
      // A fresh bundle per callback: the state written under key "x" is read back by `onCreate`
      // with `getBundle("x")`.
      Bundle bundle = new Bundle();
      ((zzaaw)entry.getValue()).f(bundle);
      outState.putBundle((String)entry.getKey(), bundle);
    }
  }

  @Override
  public final void onStart()
  {
    super.onStart();
    // Stage 2: a replay from now on also calls `g()`.
    this.b = 2;
    Iterator iterator = this.a.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      ((zzaaw)iterator.next()).g();
    }
  }

  @Override
  public final void onStop()
  {
    super.onStop();
    // Stage 3: a replay from now on also calls `h()` after `g()`.
    this.b = 3;
    Iterator iterator = this.a.values().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      ((zzaaw)iterator.next()).h();
    }
  }
}
