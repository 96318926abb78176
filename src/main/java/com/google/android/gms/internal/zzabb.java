/*
 * A subclass of zzzw. `m` takes an error code from `g.a`; a nonzero code is wrapped in a
 * ConnectionResult with null resolution and message and passed to `l` together with 0. `j` turns a
 * ConnectionResult into a Status from its three values, and `e` creates a CancellationException
 * saying the host activity was destroyed.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.CancellationException;

public class zzabb extends zzzw
{
  @Override
  protected final void j(ConnectionResult result, int code)
  {
    // The Status copies the three values `V2`, `W2` and `X2` from the result, in that order.
    Status status = new Status(result.V2(), result.W2(), result.X2());
    com.google.android.gms.common.internal.zzb.a(status);
    throw new NullPointerException();
  }

  @Override
  protected final void m()
  {
    int errorCode = g.a(this.a.a());
    if (errorCode == 0)
      throw new NullPointerException();
    // For example, code 2 becomes `new ConnectionResult(2, null, null)` and then `l(..., 0)`.
    l(new ConnectionResult(errorCode, null, null), 0);
  }

  @Override
  public final void e()
  {
    new CancellationException("Host activity was destroyed before Google Play services could be made available.");
    throw new NullPointerException();
  }
}
