/*
 * A Runnable whose body runs with `zzzx.o` set to TRUE.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Result;

class zzabp$1
  implements Runnable
{
  Result a;
  zzabp b;

  @Override
  public final void run()
  {
    try
    {
      zzzx.o.set(Boolean.TRUE);
      this.b.getClass();
      throw new NullPointerException();
    }
    catch (RuntimeException exception)
    {
      this.b.getClass();
      this.b.getClass();
      throw new NullPointerException();
    }
    finally
    {
      // Runs even when the body throws: it sets `zzzx.o` back to FALSE and passes `a` to `b.c`.
      zzzx.o.set(Boolean.FALSE);
      this.b.c(this.a);
      this.b.getClass();
    }
  }
}
