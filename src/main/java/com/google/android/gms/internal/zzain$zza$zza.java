package com.google.android.gms.internal;

import android.os.IBinder;

/**
 * Holds no binder, so asBinder always returns null.
 */
class zzain$zza$zza implements zzain {
    @Override
    public final IBinder asBinder() {
        return null;
    }

    @Override
    public void j1() {
        // Calls are not forwarded to a remote binder.
    }
}
