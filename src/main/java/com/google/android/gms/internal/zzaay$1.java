package com.google.android.gms.internal;

import android.os.Bundle;

// Replays the lifecycle stages the fragment has already reached onto the callback.
class zzaay$1
  implements Runnable
{
  zzaaw a;
  String b;
  zzaay c;

  @Override
  public final void run()
  {
    // Steps run in lifecycle order and only up to the stage reached. A late callback therefore
    // sees the same sequence an early one did.
    if (this.c.b >= 1)
    {
      zzaaw callback = this.a;
      Bundle bundle = null;
      // With no saved state the callback gets null, as in onCreate.
      if (this.c.c != null)
        bundle = this.c.c.getBundle(this.b);
      callback.d(bundle);
    }
    if (this.c.b >= 2)
      this.a.g();
    if (this.c.b >= 3)
      this.a.h();
    if (this.c.b >= 4)
      this.a.e();
  }
}
