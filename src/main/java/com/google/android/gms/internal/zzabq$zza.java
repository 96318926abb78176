/*
 * Runs the same cleanup both when told a result is done and when the binder dies. It reads the
 * result, the zzf and the binder from weak references, so any of them may already be gone.
 */
package com.google.android.gms.internal;

import android.os.IBinder;

import com.google.android.gms.common.api.zzf;

import java.lang.ref.WeakReference;

class zzabq$zza
  implements IBinder.DeathRecipient, zzabq$zzb
{
  private WeakReference<zzf> b;
  private WeakReference<zzzx<?>> a;
  private WeakReference<IBinder> c;

  private void b()
  {
    zzzx result = (zzzx)this.a.get();
    zzf client = (zzf)this.b.get();
    // Both the client and the result must still be present for this branch.
    if ((client != null) && (result != null))
      throw new NullPointerException();
    IBinder binder = (IBinder)this.c.get();
    // Stops listening for this binder's death, but only if the binder has not been collected.
    if (binder != null)
      binder.unlinkToDeath(this, 0);
  }

  @Override
  public final void a(zzzx<?> result)
  {
    b();
  }

  @Override
  public final void binderDied()
  {
    b();
  }
}
