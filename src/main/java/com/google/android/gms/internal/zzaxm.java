/*
 * Sets up the sign-in Api in a static block. It builds a client builder that turns the context,
 * looper, settings and callbacks into a zzaxy, and the Api b named SignIn.API that wraps that
 * builder with a client key.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzg;

public final class zzaxm
{
  public static final Api.zza<zzaxy, zzaxo> a;
  public static final Api<zzaxo> b;

  static
  {
    Api.zzf clientKey = new Api.zzf<>();
    new Api.zzf<>();
    // a is assigned before b is built, because b's constructor takes it.
    a = new Api.zza()
    {
      @Override
      public final Api.zze c(Context context, Looper looper, zzg settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
      {
        zzaxo signInOptions = (zzaxo)options;
        if (signInOptions == null)
          signInOptions = zzaxo.i;
        // The client gets true and the value zzaxy.Q derives from settings, along with the
        // caller's context, looper and both listeners.
        return new zzaxy(context, looper, true, settings, zzaxy.Q(settings), callbacks, listener);
      }
    };
    new Api.zza()
    {
      @Override
      public final Api.zze c(Context context, Looper looper, zzg settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
      {
        zzaxm.zza emptyOptions = (zzaxm.zza)options;
        return new zzaxy(context, looper, false, settings, null, callbacks, listener);
      }
    };
    new Scope("profile");
    new Scope("email");
    b = new Api<>("SignIn.API", a, clientKey);
  }

  public static class zza
    implements Api.ApiOptions.HasOptions
  {
  }
}
