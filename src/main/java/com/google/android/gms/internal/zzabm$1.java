package com.google.android.gms.internal;

import android.os.Bundle;

// Replays the lifecycle stages the fragment has already reached onto the callback.
class zzabm$1
  implements Runnable
{
  zzaaw a;
  String b;
  zzabm c;

  @Override
  public final void run()
  {
    // Steps run in lifecycle order and only up to stage T, matching what early callbacks saw.
    if (this.c.T >= 1)
    {
      zzaaw callback = this.a;
      Bundle bundle = null;
      // With no saved state the callback gets null, as in B.
      if (this.c.U != null)
        bundle = this.c.U.getBundle(this.b);
      callback.d(bundle);
    }
    if (this.c.T >= 2)
      this.a.g();
    if (this.c.T >= 3)
      this.a.h();
    if (this.c.T >= 4)
      this.a.e();
  }
}
