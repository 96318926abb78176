/*
 * Holds a version number and three ints and writes them to a Parcel as safe-parcel fields 1 to 4,
 * the numbers by which zzane reads them back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzand extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<zzand> CREATOR = new zzane();
    final int a;
    final int b;
    final int c;
    final int d;

    zzand(int versionCode, int first, int second, int third) {
        this.a = versionCode;
        this.b = first;
        this.c = second;
        this.d = third;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Every field write must stay between beginObjectHeader and finishObjectHeader, which uses
        // this position to record the object's size.
        int headerStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        // The reader matches fields by number, not by order, so changing a number here without
        // changing zzane sends the value to the wrong local.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 3, this.c);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 4, this.d);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
        return;
    }
}
