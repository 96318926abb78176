/*
 * A TransformedResult that is also a ResultCallback. `c` releases a result that implements
 * Releasable, and logs a failure to release instead of letting it propagate.
 */
package com.google.android.gms.internal;

import android.util.Log;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.TransformedResult;

public class zzabp<R extends Result>
  extends TransformedResult<R>
  implements ResultCallback<R>
{
  final void c(Result result)
  {
    // A result that does not implement Releasable is left alone.
    if (result instanceof Releasable)
    {
      try
      {
        ((Releasable)result).a();
      }
      catch (RuntimeException exception)
      {
        String text = String.valueOf(result);
        // Logged as a warning with the exception; the caller continues.
        Log.w("TransformedResultImpl", "Unable to release " + text, exception);
      }
    }
  }

  @Override
  public final void a(R result)
  {
    throw new NullPointerException();
  }
}
