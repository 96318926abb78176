/*
 * Receives the sign-in outcome from `zzabj.J7`: `b` gets the account and the scopes on success,
 * and `a` gets the failing ConnectionResult.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzr;

import java.util.Set;

public abstract interface zzabj$zza
{
  public abstract void b(zzr account, Set<Scope> scopes);

  public abstract void a(ConnectionResult result);
}
