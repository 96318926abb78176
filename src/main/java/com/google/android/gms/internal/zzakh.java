/*
 * Holds a version, a DriveId, two Strings and a boolean, written as fields 1 to 5 with the boolean
 * at 4 between the two strings; zzaki reads back the same numbering.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;
import com.google.android.gms.drive.DriveId;

public class zzakh extends zza {
    public static final Parcelable.Creator<zzakh> CREATOR = new zzaki();
    final DriveId b;
    final String c;
    final String e;
    final boolean d;
    final int a;

    /**
     * Constructor argument order matches field numbers 1 to 5, not the order of the field
     * declarations.
     */
    zzakh(int version, DriveId driveId, String labelOne, boolean flag, String labelTwo) {
        this.a = version;
        this.b = driveId;
        this.c = labelOne;
        this.d = flag;
        this.e = labelTwo;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int p = zzc.u(out);
        zzc.x(out, 1, this.a);
        zzc.i(out, 2, this.b, flags, false);
        zzc.l(out, 3, this.c, false);
        zzc.m(out, 4, this.d);
        zzc.l(out, 5, this.e, false);
        zzc.c(out, p);
    }
}
