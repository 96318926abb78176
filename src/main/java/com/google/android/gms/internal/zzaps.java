package com.google.android.gms.internal;

import android.os.StrictMode;

import java.util.concurrent.Callable;

public class zzaps {

    public zzaps() {
        return;
    }

    // Runs the callable under the lax thread policy, then restores the previous policy.
    // Returns null if the callable throws.
    public static <T> T a(Callable<T> callable) {
        // Saved first so either exit path can put it back.
        StrictMode.ThreadPolicy previousPolicy = StrictMode.getThreadPolicy();
        Object result;
        try {
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
            result = callable.call();
        } catch (Throwable error) {
            StrictMode.setThreadPolicy(previousPolicy);
            return null;
        }
        StrictMode.setThreadPolicy(previousPolicy);
        return (T) result;
    }
}
