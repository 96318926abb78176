/*
 * Holds a version number, four ints and one string and writes them to a Parcel as safe-parcel
 * fields 1 to 6, with the string as field 5. zzana reads them back by the same numbers.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzamz extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<zzamz> CREATOR = new zzana();
    final int a;
    final int b;
    final int c;
    final int d;
    final String e;
    final int f;

    zzamz(int versionCode, int kind, int size, int flags, String label, int extra) {
        this.a = versionCode;
        this.b = kind;
        this.c = size;
        this.d = flags;
        this.e = label;
        this.f = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is passed to finishObjectHeader to record the object's size,
        // so the six writes must stay between them.
        int headerStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 3, this.c);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 4, this.d);
        // With false as the last argument, a null label writes no record, and zzana then keeps
        // null for field 5.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, 5, this.e, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 6, this.f);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
        return;
    }
}
