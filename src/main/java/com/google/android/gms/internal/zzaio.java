/*
 * Holds a version code and a DriveId, written as ids 1 and 2 for zzaip to read back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;

public class zzaio extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaio> CREATOR = new zzaip();
    /**
     * b is declared before a, but the field ids follow writeToParcel: a is id 1 and b is id 2.
     */
    final DriveId b;
    final int a;

    zzaio(int versionCode, DriveId driveId) {
        this.a = versionCode;
        this.b = driveId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.u(parcel);
        SafeParcelWriter.x(parcel, 1, this.a);
        SafeParcelWriter.i(parcel, 2, this.b, flags, false);
        SafeParcelWriter.c(parcel, start);
    }
}
