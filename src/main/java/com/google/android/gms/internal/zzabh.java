/*
 * A PendingResult subtype with no members of its own.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public class zzabh<R extends Result>
  extends PendingResult<R>
{
}
