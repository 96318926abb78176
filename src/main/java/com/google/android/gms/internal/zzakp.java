/*
 * Forwards status callbacks to one zzzv.zzb holder: U reports the fixed Status.e, and m4 passes
 * its given Status on unchanged.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Status;

public class zzakp extends zzagh {
    private final zzzv.zzb<Status> a;

    public zzakp(zzzv.zzb<Status> statusResultHolder) {
        this.a = statusResultHolder;
    }

    @Override
    public final void U() {
        this.a.a(Status.e);
    }

    @Override
    public final void m4(Status status) {
        this.a.a(status);
    }
}
