/*
 * Wraps a version code and a DriveId, written as ids 1 and 2 for zzaih to read back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;

public class zzaig extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaig> CREATOR = new zzaih();
    final int a;
    final DriveId b;

    /**
     * driveId is stored as given, including null when zzaih never saw id 2.
     */
    zzaig(int versionCode, DriveId driveId) {
        this.a = versionCode;
        this.b = driveId;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Only two fields sit between u and c, matching zzaih's cases 1 and 2.
        int start = SafeParcelWriter.u(parcel);
        SafeParcelWriter.x(parcel, 1, this.a);
        SafeParcelWriter.i(parcel, 2, this.b, flags, false);
        SafeParcelWriter.c(parcel, start);
    }
}
