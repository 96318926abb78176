/*
 * Proxy returned by zzalz.zza.w when the binder has no local zzalz. It only stores the binder so
 * that asBinder can return it.
 */
package com.google.android.gms.internal;

import android.os.IBinder;

class zzalz$zza$zza implements zzalz {
    private IBinder a;

    zzalz$zza$zza(IBinder a) {
        this.a = a;
    }

    @Override
    public final IBinder asBinder() {
        return a;
    }

    // This proxy carries no implementation of the callback methods.
    @Override
    public void Q2() {
        throw new AbstractMethodError();
    }

    @Override
    public void c() {
        throw new AbstractMethodError();
    }
}
