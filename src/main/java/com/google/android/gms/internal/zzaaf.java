/*
 * Listener notifier that carries an optional DataHolder. b(listener) hands the holder to the
 * subclass's c(), and a() closes the holder when one is present.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.data.DataHolder;

public abstract class zzaaf<L>
        implements zzaaz$zzc<L>
{
  private DataHolder a;

  @Override
  public final void a()
  {
    DataHolder dataHolder = this.a;
    if (dataHolder != null)
      dataHolder.close();
  }

  protected abstract void c(L listener, DataHolder dataHolder);

  @Override
  public final void b(L listener)
  {
    c(listener, this.a);
  }
}
