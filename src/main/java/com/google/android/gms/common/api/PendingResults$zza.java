/*
 * Subclass of zzpt holding one given result, which a(Status) returns only for a matching status.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.internal.zzpt;

final class PendingResults$zza<R extends Result> extends zzpt<R> {
  private R a;
  
  PendingResults$zza(R result) {
    this.a = result;
  }
  
  @Override
  protected final R a(Status status) {
    // Differing g() values throw rather than return.
    if (status.g() != this.a.a().g())
      throw new UnsupportedOperationException("Creating failed results is not supported"); 
    return this.a;
  }
}
