/*
 * Subclass of zzpt whose a(Status) throws UnsupportedOperationException for every status, never
 * building a result.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.internal.zzpt;

final class PendingResults$zzc<R extends Result> extends zzpt<R> {
  @Override
  protected final R a(Status status) {
    throw new UnsupportedOperationException("Creating failed results is not supported");
  }
}
