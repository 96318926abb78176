/*
 * Holds a version number, two strings and two ints, and writes them to a Parcel as safe-parcel
 * fields 1 to 5; zzams reads them back using the same field numbers.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzamr extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<zzamr> CREATOR = new zzams();
    final int a;
    final String b;
    final String c;
    final int d;
    final int e;

    zzamr(int versionCode, String name, String tag, int count, int limit) {
        this.a = versionCode;
        this.b = name;
        this.c = tag;
        this.d = count;
        this.e = limit;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader uses this position to record the object's size, so every field write
        // must stay between these two calls.
        int headerStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.a);
        // With false as the last argument, a null string writes no record, and zzams then keeps
        // its null default for that field.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 2, this.b, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 3, this.c, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 4, this.d);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 5, this.e);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
        return;
    }
}
