/*
 * Holds a version code, a nested zza parcelable, an int, a list of DriveSpace and a flag.
 * writeToParcel writes them as field ids 1 to 5 for zzaib to read back, so the ids and their order
 * must match zzaib's switch.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveSpace;

import java.util.HashSet;
import java.util.List;

public class zzaia extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaia> CREATOR = new zzaib();
    final int a;
    final com.google.android.gms.drive.zza b;
    final int c;
    final List<DriveSpace> d;
    final boolean e;

    zzaia(int versionCode, com.google.android.gms.drive.zza parcelable, int value, List<DriveSpace> spaces, boolean flag) {
        this.a = versionCode;
        this.b = parcelable;
        this.c = value;
        this.d = spaces;
        this.e = flag;
        // The set built here is discarded.
        if (spaces != null) {
            new HashSet(spaces);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value from u is passed back to c after the last field, so any new field write
        // belongs between these two calls.
        int start = SafeParcelWriter.u(parcel);
        SafeParcelWriter.x(parcel, 1, this.a);
        SafeParcelWriter.i(parcel, 2, this.b, flags, false);
        SafeParcelWriter.x(parcel, 3, this.c);
        SafeParcelWriter.y(parcel, 4, this.d, false);
        SafeParcelWriter.m(parcel, 5, this.e);
        SafeParcelWriter.c(parcel, start);
    }
}
