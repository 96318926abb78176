/*
 * Wraps a version code and one zzahy value, written as fields 1 and 2 and rebuilt by zzaix.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzaiw extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzaiw> CREATOR = new zzaix();
    final zzahy b;
    final int a;

    /**
     * Keeps the given zzahy as is, null included; writeToParcel then passes it to the nested write
     * as field 2.
     */
    zzaiw(int versionCode, zzahy item) {
        this.a = versionCode;
        this.b = item;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int dataPos = com.google.android.gms.common.internal.safeparcel.zzc.u(dest);
        com.google.android.gms.common.internal.safeparcel.zzc.x(dest, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 2, this.b, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(dest, dataPos);
    }
}
