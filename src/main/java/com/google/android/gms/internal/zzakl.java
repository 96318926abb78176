/*
 * Pairs a version with a nested zzakb, writing them as fields 1 and 2; zzakm reads them back and
 * rebuilds the zzakb through its own CREATOR.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;

public class zzakl extends zza {
    public static final Parcelable.Creator<zzakl> CREATOR = new zzakm();
    final zzakb b;
    final int a;

    zzakl(int version, zzakb sortFlags) {
        this.a = version;
        this.b = sortFlags;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int p = zzc.u(out);
        zzc.x(out, 1, this.a);
        // The nested zzakb is written with the same flags given to this method.
        zzc.i(out, 2, this.b, flags, false);
        zzc.c(out, p);
    }
}
