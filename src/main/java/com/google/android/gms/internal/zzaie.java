/*
 * Packs a version code, a DriveId and a flag into a parcel as ids 1, 2 and 3, and zzaif reads them
 * back on the other side.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;

public class zzaie extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaie> CREATOR = new zzaif();
    final int a;
    final DriveId b;
    final boolean c;

    zzaie(int versionCode, DriveId driveId, boolean flag) {
        this.a = versionCode;
        this.b = driveId;
        this.c = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each write uses the field number that zzaif switches on, so renumbering only one side
        // would put values into the wrong locals.
        int start = SafeParcelWriter.u(parcel);
        SafeParcelWriter.x(parcel, 1, this.a);
        SafeParcelWriter.i(parcel, 2, this.b, flags, false);
        SafeParcelWriter.m(parcel, 3, this.c);
        SafeParcelWriter.c(parcel, start);
    }
}
