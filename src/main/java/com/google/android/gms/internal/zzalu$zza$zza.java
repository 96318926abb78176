/*
 * Proxy that zzalu.zza.w returns for a binder with no local zzalu. It keeps the binder so that
 * asBinder can return it.
 */
package com.google.android.gms.internal;

import android.os.IBinder;

class zzalu$zza$zza implements zzalu {
    private IBinder a;

    zzalu$zza$zza(IBinder a) {
        this.a = a;
    }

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
