/*
 * Carries a coordinator and a sign-in response; `run` hands both to `zzabj.J7` on whichever thread
 * runs it.
 */
package com.google.android.gms.internal;

class zzabj$1
  implements Runnable
{
  final zzabj b;
  final zzayb a;

  zzabj$1(zzabj coordinator, zzayb response)
  {
    this.b = coordinator;
    this.a = response;
  }

  @Override
  public final void run()
  {
    zzabj.J7(this.b, this.a);
  }
}
