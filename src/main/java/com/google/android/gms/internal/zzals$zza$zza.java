package com.google.android.gms.internal;

import android.os.IBinder;

/**
 * Nothing in this class assigns a, so asBinder returns null.
 */
class zzals$zza$zza implements zzals {
    private IBinder a;

    @Override
    public final IBinder asBinder() {
        return a;
    }

    // This proxy carries no implementation of the callback methods.
    @Override
    public void a() {
        throw new AbstractMethodError();
    }

    @Override
    public void c() {
        throw new AbstractMethodError();
    }
}
