/*
 * Parcelable holding a single int, written as field 1 and read back by zzalp. The public
 * no-argument constructor sets the int to 1.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;

public class zzalo extends zza {
    public static final Parcelable.Creator<zzalo> CREATOR;
    final int a;

    static {
        CREATOR = new zzalp();
    }

    public zzalo() {
        a = 1;
    }

    zzalo(int a) {
        this.a = a;
    }

    /**
     * The position returned by zzc.u is passed to zzc.c after field 1 has been written.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = zzc.u(dest);
        zzc.x(dest, 1, a);
        zzc.c(dest, headerPosition);
    }
}
