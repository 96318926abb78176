/*
 * Carries a version and a DriveId, written as fields 1 and 2 in the numbering zzakr reads back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;
import com.google.android.gms.drive.DriveId;

public class zzakq extends zza {
    public static final Parcelable.Creator<zzakq> CREATOR = new zzakr();
    final DriveId b;
    final int a;

    zzakq(int version, DriveId driveId) {
        this.a = version;
        this.b = driveId;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The p from zzc.u is handed to zzc.c after both fields.
        int p = zzc.u(out);
        zzc.x(out, 1, this.a);
        zzc.i(out, 2, this.b, flags, false);
        zzc.c(out, p);
    }
}
