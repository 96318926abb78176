/*
 * Callback that treats each delivered Result as a Status: when Y2 returns false it logs "Error
 * discarding contents" through zzahp.c, otherwise "Contents discarded" through zzahp.a.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class zzahl$3
  implements ResultCallback
{
  @Override
  public final void a(Result paramResult)
  {
    // The cast assumes the result is a Status; any other Result type fails here with
    // ClassCastException.
    if (!((Status)paramResult).Y2())
    {
      zzahp.c("DriveContentsImpl", "Error discarding contents");
      return;
    }
    zzahp.a("DriveContentsImpl", "Contents discarded");
  }
}
