/*
 * Runs a sign-in client and reports its outcome to a zzabj$zza callback. `I7` calls `b()` on any
 * earlier client, rebuilds the scopes if needed, builds a new client through builder `c` on the
 * handler's looper, stores the callback and calls `c()` on the client. `E` passes this object to
 * the client's `e`. `o1` posts the response to the handler, where `J7` checks it at two levels and
 * reports to `h`. `R` reports failures straight to `h`, and `w` calls `b()` on the client. `I7`
 * must run before any of these, because it sets `g` and `h`.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzl;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.common.api.Api$zze;
import com.google.android.gms.common.api.GoogleApiClient$ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient$OnConnectionFailedListener;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzaf;
import com.google.android.gms.common.internal.zzg;

import java.util.HashSet;
import java.util.Set;

public class zzabj extends zzaxr
  implements GoogleApiClient$ConnectionCallbacks, GoogleApiClient$OnConnectionFailedListener
{
  /**
   * The default builder, used only by the context-and-handler constructor.
   */
  private static Api$zza<? extends zzaxn, zzaxo> i = zzaxm.a;
  /**
   * True only for the first constructor; it makes `I7` reload the scopes from the current sign-in
   * options each time.
   */
  private final boolean d;
  private final Api$zza<? extends zzaxn, zzaxo> c;
  private final Handler b;
  private final Context a;
  private Set<Scope> e;
  private zzg f;
  private zzaxn g;
  private zzabj$zza h;

  public zzabj(Context context, Handler handler)
  {
    this.a = context;
    this.b = handler;
    GoogleSignInOptions options = zzl.a(context).e();
    HashSet scopes;
    // With no sign-in options, the scope set starts empty.
    if (options == null)
      scopes = new HashSet();
    else
      scopes = new HashSet(options.X2());
    this.e = scopes;
    // The settings are built from these scopes; all other positions are null except `zzaxo.i`.
    this.f = new zzg(this.e, null, null, null, zzaxo.i);
    this.c = i;
    this.d = true;
  }

  public zzabj(Context context, Handler handler, zzg settings, Api$zza<? extends zzaxn, zzaxo> builder)
  {
    this.a = context;
    this.b = handler;
    this.f = settings;
    // The scopes are taken from the caller's settings rather than from the sign-in options.
    this.e = settings.f();
    this.c = builder;
    this.d = false;
  }

  static void J7(zzabj coordinator, zzayb response)
  {
    ConnectionResult result = response.W2();
    // Two checks, one inside the other. For example, if the outer result succeeds but the account
    // result fails, `J7` logs it with `Log.wtf` and passes the account result to `h.a`.
    if (result.a3())
    {
      zzaf accountResponse = response.V2();
      ConnectionResult accountResult = accountResponse.V2();
      if (accountResult.a3())
      {
        coordinator.h.b(accountResponse.Y2(), coordinator.e);
      }
      else
      {
        String text = String.valueOf(accountResult);
        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: " + text, new Exception());
        coordinator.h.a(accountResult);
      }
    }
    else
    {
      // An outer failure is reported as is, and the account result is never examined.
      coordinator.h.a(result);
    }
    // Runs on every branch, after `h` has been told.
    coordinator.g.b();
  }

  @Override
  public final void E(Bundle bundle)
  {
    this.g.e(this);
  }

  public final void I7(zzabj$zza callback)
  {
    Api$zze client = this.g;
    // Any earlier client gets `b()` before it is replaced.
    if (client != null)
      client.b();
    if (this.d)
    {
      GoogleSignInOptions options = zzl.a(this.a).e();
      HashSet scopes;
      if (options == null)
        scopes = new HashSet();
      else
        scopes = new HashSet(options.X2());
      this.e = scopes;
      this.f = new zzg(this.e, null, null, null, zzaxo.i);
    }
    // This object is given as both the connection listener and the failure listener.
    this.g = this.c.c(this.a, this.b.getLooper(), this.f, this.f.l(), this, this);
    // `h` is set before `g.c()` runs, because `R` and `J7` read `h`.
    this.h = callback;
    this.g.c();
  }

  public final void K7()
  {
    this.g.b();
  }

  @Override
  public final void R(ConnectionResult result)
  {
    this.h.a(result);
  }

  @Override
  public final void w(int cause)
  {
    this.g.b();
  }

  @Override
  public final void o1(zzayb response)
  {
    // Moves the handling to the handler's thread; `J7` runs there, not on the caller's thread.
    this.b.post(new zzabj$1(this, response));
  }
}
