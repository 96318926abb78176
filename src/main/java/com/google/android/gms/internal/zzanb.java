/*
 * Carries a version number, three ints, a string and one more int, and writes them to a Parcel as
 * safe-parcel fields 1 to 6 in that order; zzanc reads them back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzanb extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<zzanb> CREATOR = new zzanc();
    final int a;
    final int b;
    final int c;
    final int d;
    final String e;
    final int f;

    zzanb(int versionCode, int kind, int size, int flags, String label, int extra) {
        this.a = versionCode;
        this.b = kind;
        this.c = size;
        this.d = flags;
        this.e = label;
        this.f = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position from beginObjectHeader is handed to finishObjectHeader to record the
        // object's size, so new field writes belong between the two calls.
        int headerStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 3, this.c);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 4, this.d);
        // Passing false means a null label writes no field 5 at all, and zzanc then leaves its
        // label null.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 5, this.e, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 6, this.f);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
        return;
    }
}
