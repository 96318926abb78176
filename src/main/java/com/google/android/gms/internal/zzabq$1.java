/*
 * When told a result is done, removes it from the registry's set `a`.
 */
package com.google.android.gms.internal;

class zzabq$1
  implements zzabq$zzb
{
  final zzabq a;

  zzabq$1(zzabq registry)
  {
    this.a = registry;
  }

  @Override
  public final void a(zzzx<?> result)
  {
    this.a.a.remove(result);
    result.getClass();
  }
}
