/*
 * Carries a version code and a ParcelFileDescriptor, written as fields 1 and 2 and read back by
 * zzajf.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class zzaje extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzaje> CREATOR = new zzajf();
    final ParcelFileDescriptor b;
    final int a;

    /**
     * Stores the descriptor reference as given; no descriptor is opened, duplicated or closed
     * here.
     */
    zzaje(int versionCode, ParcelFileDescriptor descriptor) {
        this.a = versionCode;
        this.b = descriptor;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only the descriptor write below widens the flags; the version int at field 1 takes none.
        int dataPos = com.google.android.gms.common.internal.safeparcel.zzc.u(dest);
        com.google.android.gms.common.internal.safeparcel.zzc.x(dest, 1, this.a);
        // 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 2, this.b, flags | 1, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(dest, dataPos);
    }
}
