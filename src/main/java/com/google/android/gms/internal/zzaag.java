/*
 * Base Result that also owns a DataHolder. k() returns the Status given at construction. a()
 * closes the holder and does nothing when it is null, so results without data can still be
 * released.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class zzaag
        implements Releasable, Result
{
  protected final DataHolder b;
  protected final Status a;

  protected zzaag(DataHolder dataHolder, Status status)
  {
    this.a = status;
    this.b = dataHolder;
  }

  @Override
  public Status k()
  {
    return this.a;
  }

  @Override
  public final void a()
  {
    if (this.b != null)
      this.b.close();
  }
}
