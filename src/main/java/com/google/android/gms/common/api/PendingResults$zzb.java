/*
 * Subclass of zzpt that holds one result and returns it from a(Status) for any status.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.internal.zzpt;

final class PendingResults$zzb<R extends Result> extends zzpt<R> {
  private R a;
  
  PendingResults$zzb(R result) {
    this.a = result;
  }
  
  @Override
  protected final R a(Status status) {
    return this.a;
  }
}
