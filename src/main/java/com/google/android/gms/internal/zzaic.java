/*
 * Carries a version code, a string and a flag, which writeToParcel writes as field ids 1, 2 and 3
 * for zzaid to read back with the same numbering.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzaic extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzaic> CREATOR = new zzaid();
    final int a;
    final String b;
    final boolean c;

    zzaic(int versionCode, String str, boolean flag) {
        this.a = versionCode;
        this.b = str;
        this.c = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.u(parcel);
        SafeParcelWriter.x(parcel, 1, this.a);
        // The string field b is id 2, which zzaid's case 2 reads with v into str.
        SafeParcelWriter.l(parcel, 2, this.b, false);
        SafeParcelWriter.m(parcel, 3, this.c);
        SafeParcelWriter.c(parcel, start);
    }
}
