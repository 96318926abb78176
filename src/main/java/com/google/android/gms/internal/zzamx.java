/*
 * Holds a version number and one int and writes them to a Parcel as safe-parcel fields 1 and 2,
 * which zzamy reads back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzamx extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<zzamx> CREATOR = new zzamy();
    final int a;
    final int b;

    zzamx(int versionCode, int first) {
        this.a = versionCode;
        this.b = first;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Both writes must come between beginObjectHeader and finishObjectHeader, which uses this
        // position to record the object's size.
        int headerStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
        return;
    }
}
