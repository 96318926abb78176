package com.google.android.gms.internal;

import android.os.IBinder;

/**
 * Nothing in this class assigns a, so asBinder returns null.
 */
class zzalw$zza$zza implements zzalw {
    private IBinder a;

    @Override
    public final IBinder asBinder() {
        return a;
    }

    // This proxy carries no implementation of the callback method.
    @Override
    public void c() {
        throw new AbstractMethodError();
    }
}
