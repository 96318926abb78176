/*
 * A pending-result type with no members of its own; everything comes from OptionalPendingResult.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Result;

public final class zzabc<R extends Result>
  extends OptionalPendingResult<R>
{
}
