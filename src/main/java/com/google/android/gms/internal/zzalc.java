/*
 * Holds six values (an int, a DriveId, two strings, another int and a boolean) and writes them to
 * a parcel as fields 1 to 6. zzald reads them back under the same ids, so changing an id on either
 * side needs a matching change on the other.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

public class zzalc extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzalc> CREATOR = new zzald();
    final int a;
    final DriveId b;
    final String f;
    final int d;
    final boolean e;
    final String c;

    /**
     * Arguments are stored as follows: count in a, title in c, flags in d, starred in e and
     * description in f. writeToParcel then emits a, b, c, d, e and f as ids 1 to 6.
     */
    zzalc(int count, DriveId driveId, String title, int flags, boolean starred, String description) {
        this.a = count;
        this.b = driveId;
        this.c = title;
        this.d = flags;
        this.e = starred;
        this.f = description;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.zzc.u(out);
        com.google.android.gms.common.internal.safeparcel.zzc.x(out, 1, this.a);
        // Here flags is the writeToParcel argument passed along with the DriveId, not the value
        // held in field d.
        com.google.android.gms.common.internal.safeparcel.zzc.i(out, 2, this.b, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.l(out, 3, this.c, false);
        com.google.android.gms.common.internal.safeparcel.zzc.x(out, 4, this.d);
        com.google.android.gms.common.internal.safeparcel.zzc.m(out, 5, this.e);
        com.google.android.gms.common.internal.safeparcel.zzc.l(out, 6, this.f, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(out, start);
    }
}
