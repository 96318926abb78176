/*
 * Static logging front for the Drive code: every method forwards to one shared zzq created with
 * the tag "GmsDrive", so all of them log under that tag.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.internal.zzq;

public final class zzahp
{
  private static final zzq a = new zzq("GmsDrive");

  public static void b(String paramString1, String paramString2)
  {
    a.b(paramString1, paramString2);
  }

  public static void d(String paramString1, Throwable paramThrowable, String paramString2)
  {
    // The order changes on the way through: zzq.f receives the message before the throwable.
    a.f(paramString1, paramString2, paramThrowable);
  }

  public static void a(String paramString1, String paramString2)
  {
    a.a(paramString1, paramString2);
  }

  public static void e()
  {
    // A new Throwable records the call stack at this point, and that object is what zzq.h
    // receives.
    Throwable localThrowable = new Throwable();
    a.h(localThrowable);
  }

  public static void c(String paramString1, String paramString2)
  {
    a.c(paramString1, paramString2);
  }
}
