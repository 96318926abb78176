/*
 * Wraps a Fragment and forwards each call to one of that fragment's methods. Views travel in and
 * out as d values converted by e.a, and related fragments are wrapped again through the static
 * factory a.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public final class h
  extends c$a
{
  private Fragment a;
  
  private h(Fragment fragment)
  {
    this.a = fragment;
  }
  
  /**
   * Returns null instead of a wrapper when the fragment is null, so d() and h() yield null
   * whenever the related fragment is null.
   */
  public static h a(Fragment fragment)
  {
    if (fragment != null) {
      return new h(fragment);
    }
    return null;
  }
  
  public d a()
  {
    return e.a(this.a.l());
  }
  
  public void a(Intent intent)
  {
    this.a.startActivity(intent);
  }
  
  public void a(Intent intent, int requestCode)
  {
    this.a.a(intent, requestCode);
  }
  
  public void a(d wrapper)
  {
    // The cast throws ClassCastException if the unwrapped object is not a View.
    View view = (View)e.a(wrapper);
    this.a.a(view);
  }
  
  public void a(boolean flag)
  {
    this.a.e(flag);
  }
  
  public Bundle b()
  {
    return this.a.i();
  }
  
  public void b(d wrapper)
  {
    View view = (View)e.a(wrapper);
    this.a.b(view);
  }
  
  public void b(boolean flag)
  {
    this.a.f(flag);
  }
  
  public int c()
  {
    return this.a.g();
  }
  
  public void c(boolean flag)
  {
    this.a.d(flag);
  }
  
  public c d()
  {
    // Calls the static factory a, not the no-argument a(), so a null related fragment comes back
    // as null.
    return a(this.a.f_());
  }
  
  public void d(boolean flag)
  {
    this.a.g(flag);
  }
  
  public d e()
  {
    return e.a(this.a.m());
  }
  
  public boolean f()
  {
    return this.a.w();
  }
  
  public String g()
  {
    return this.a.h();
  }
  
  public c h()
  {
    return a(this.a.j());
  }
  
  public int i()
  {
    return this.a.k();
  }
  
  public boolean j()
  {
    return this.a.x();
  }
  
  public d k()
  {
    return e.a(this.a.y());
  }
  
  public boolean l()
  {
    return this.a.g_();
  }
  
  public boolean m()
  {
    return this.a.q();
  }
  
  public boolean n()
  {
    return this.a.v();
  }
  
  public boolean o()
  {
    return this.a.s();
  }
  
  public boolean p()
  {
    return this.a.r();
  }
  
  public boolean q()
  {
    return this.a.t();
  }
  
  public boolean r()
  {
    return this.a.u();
  }
}
