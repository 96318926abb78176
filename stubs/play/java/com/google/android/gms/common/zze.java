/*
 * Stand-in for Google Play services' availability check (the shrunk GooglePlayServicesUtil, which
 * MainActivity calls as zze.a(context)). It reports the services present, so that PlayServices,
 * PlayAchievements and push registration are set up as on a device.
 */
package com.google.android.gms.common;

import android.content.Context;

/**
 * The Play services availability check.
 */
public final class zze {

    private zze() {
    }

    /**
     * Whether Play services can be used from this context (isGooglePlayServicesAvailable). The
     * stand-ins of this folder are always there, so the answer is {@link ConnectionResult#SUCCESS}
     * for any context the app has.
     */
    public static int a(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return ConnectionResult.SUCCESS;
    }
}
