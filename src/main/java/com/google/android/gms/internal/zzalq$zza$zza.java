/*
 * Wraps a binder as a zzalq when zzalq.zza.w finds no local implementation, and asBinder hands the
 * wrapped binder back.
 */
package com.google.android.gms.internal;

import android.os.IBinder;

class zzalq$zza$zza implements zzalq {
    private IBinder a;

    zzalq$zza$zza(IBinder a) {
        this.a = a;
    }

    @Override
    public final IBinder asBinder() {
        return a;
    }

    // This proxy carries no implementation of the callback methods.
    @Override
    public void s7() {
        throw new AbstractMethodError();
    }

    @Override
    public void c() {
        throw new AbstractMethodError();
    }
}
