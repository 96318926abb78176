package com.google.android.gms.internal;

import android.os.IBinder;

/**
 * Wraps a binder that did not resolve to a local zzaim; asBinder returns that binder.
 */
class zzaim$zza$zza implements zzaim {
    private IBinder a;

    zzaim$zza$zza(IBinder iBinder) {
        this.a = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.a;
    }

    @Override
    public void r2(zzajc parcelable) {
        // Calls are not forwarded to the remote binder.
    }
}
