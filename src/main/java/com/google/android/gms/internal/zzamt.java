/*
 * Holds a version number and two ints and writes them to a Parcel as safe-parcel fields 1 to 3,
 * the numbering that zzamu reads back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzamt extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<zzamt> CREATOR = new zzamu();
    final int a;
    final int b;
    final int c;

    zzamt(int versionCode, int first, int second) {
        this.a = versionCode;
        this.b = first;
        this.c = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader uses the position returned here to record the object's size, so all
        // three writes must come between the two calls.
        int headerStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 3, this.c);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
        return;
    }
}
