/*
 * Carries seven values: a version code, a DriveId, two flags, a string list, a DataHolder and a
 * string. writeToParcel writes them as ids 1 to 7 for zzair to read back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;

import java.util.List;

public class zzaiq extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaiq> CREATOR = new zzair();
    final DriveId b;
    final List<String> d;
    final boolean e;
    final boolean c;
    final int a;
    final DataHolder f;
    final String g;

    /**
     * Parameter order differs from declaration order. The constructor maps firstFlag to c (id 3)
     * and secondFlag to e (id 5), so swapping those two arguments would swap the ids.
     */
    zzaiq(int versionCode, DriveId driveId, boolean firstFlag, List<String> list, boolean secondFlag, DataHolder dataHolder, String str) {
        this.a = versionCode;
        this.b = driveId;
        this.c = firstFlag;
        this.d = list;
        this.e = secondFlag;
        this.f = dataHolder;
        this.g = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.u(parcel);
        SafeParcelWriter.x(parcel, 1, this.a);
        SafeParcelWriter.i(parcel, 2, this.b, flags, false);
        SafeParcelWriter.m(parcel, 3, this.c);
        // The string list is written with w, and zzair reads id 4 back with b into an
        // ArrayList<String>.
        SafeParcelWriter.w(parcel, 4, this.d);
        SafeParcelWriter.m(parcel, 5, this.e);
        SafeParcelWriter.i(parcel, 6, this.f, flags, false);
        SafeParcelWriter.l(parcel, 7, this.g, false);
        SafeParcelWriter.c(parcel, start);
    }
}
