/*
 * Holds a version code, a drive zzc value and a boolean, and writes them under field ids 1, 2 and
 * 3, the ids that zzaiv reads to rebuild it.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzaiu extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzaiu> CREATOR = new zzaiv();
    final com.google.android.gms.drive.zzc b;
    final boolean c;
    final int a;

    /**
     * Field a takes the version code, b the zzc value and c the flag, all stored without checks.
     */
    zzaiu(int versionCode, com.google.android.gms.drive.zzc source, boolean flag) {
        this.a = versionCode;
        this.b = source;
        this.c = flag;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int dataPos = com.google.android.gms.common.internal.safeparcel.zzc.u(dest);
        com.google.android.gms.common.internal.safeparcel.zzc.x(dest, 1, this.a);
        // Passes the caller's flags unchanged to the nested value, unlike zzais, which ORs in 1
        // first.
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 2, this.b, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.m(dest, 3, this.c);
        com.google.android.gms.common.internal.safeparcel.zzc.c(dest, dataPos);
    }
}
