/*
 * Holds a version code, two longs, an int and a list of drive zze values, and writes them as
 * fields 1 to 5 for zzaiz to read back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public class zzaiy extends com.google.android.gms.common.internal.safeparcel.zza {
    /**
     * Shared empty list, set once in the static block below.
     */
    private static final List<com.google.android.gms.drive.zze> f;
    public static final Parcelable.Creator<zzaiy> CREATOR = new zzaiz();
    final List<com.google.android.gms.drive.zze> e;
    final long c;
    final int d;
    final long b;
    final int a;

    static {
        f = Collections.emptyList();
    }

    /**
     * Field b takes startTime, c endTime, d pageSize and e the list, all stored without checks;
     * nothing here requires startTime to come before endTime.
     */
    zzaiy(int versionCode, long startTime, long endTime, int pageSize,
            List<com.google.android.gms.drive.zze> changes) {
        this.a = versionCode;
        this.b = startTime;
        this.c = endTime;
        this.d = pageSize;
        this.e = changes;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int dataPos = com.google.android.gms.common.internal.safeparcel.zzc.u(dest);
        com.google.android.gms.common.internal.safeparcel.zzc.x(dest, 1, this.a);
        // Both longs are written with the same call, so fields 2 and 3 differ only by id; the
        // reader must keep id 2 for startTime and id 3 for endTime.
        com.google.android.gms.common.internal.safeparcel.zzc.f(dest, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.zzc.f(dest, 3, this.c);
        com.google.android.gms.common.internal.safeparcel.zzc.x(dest, 4, this.d);
        com.google.android.gms.common.internal.safeparcel.zzc.y(dest, 5, this.e, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(dest, dataPos);
    }
}
