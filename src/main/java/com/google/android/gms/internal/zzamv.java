/*
 * Holds a version number and two ints, left and right, and writes them to a Parcel as safe-parcel
 * fields 1, 2 and 3 for zzamw to read back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzamv extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<zzamv> CREATOR = new zzamw();
    final int a;
    final int b;
    final int c;

    zzamv(int versionCode, int left, int right) {
        this.a = versionCode;
        this.b = left;
        this.c = right;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header position saved here is what finishObjectHeader needs to record the object's
        // size after the three writes.
        int headerStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 3, this.c);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
        return;
    }
}
