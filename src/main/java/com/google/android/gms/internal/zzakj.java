/*
 * Wraps a version and a zzahy, written as fields 1 and 2 for zzakk to read back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;

public class zzakj extends zza {
    public static final Parcelable.Creator<zzakj> CREATOR = new zzakk();
    final zzahy b;
    final int a;

    /**
     * The no-argument form uses version 1 and leaves the zzahy null.
     */
    public zzakj() {
        this(1, null);
    }

    zzakj(int version, zzahy parentFilter) {
        this.a = version;
        this.b = parentFilter;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int p = zzc.u(out);
        zzc.x(out, 1, this.a);
        zzc.i(out, 2, this.b, flags, false);
        zzc.c(out, p);
    }
}
