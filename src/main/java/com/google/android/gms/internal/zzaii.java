/*
 * Holds a version code, a list of zzm objects and an int, written as ids 1, 2 and 3 for zzaij to
 * read back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public class zzaii extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaii> CREATOR = new zzaij();
    /**
     * Fields are declared c, b, a, but the constructor sets a to the version code and c to value,
     * matching ids 1 and 3 in writeToParcel.
     */
    final int c;
    final List<com.google.android.gms.drive.zzm> b;
    final int a;

    zzaii(int versionCode, List<com.google.android.gms.drive.zzm> list, int value) {
        this.a = versionCode;
        this.b = list;
        this.c = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.u(parcel);
        SafeParcelWriter.x(parcel, 1, this.a);
        SafeParcelWriter.y(parcel, 2, this.b, false);
        SafeParcelWriter.x(parcel, 3, this.c);
        SafeParcelWriter.c(parcel, start);
    }
}
