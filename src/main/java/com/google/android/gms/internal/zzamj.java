/*
 * Holds two ints and writes them to a Parcel as ids 1 and 2; zzamk reads them back in the same
 * order.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzamj extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzamj> CREATOR = new zzamk();
    final int a;
    final int b;

    zzamj(final int width, final int height) {
        this.a = width;
        this.b = height;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // start is handed to zzc.c after both writes, so any new field write belongs between the
        // two calls.
        final int start = com.google.android.gms.common.internal.safeparcel.zzc.u(parcel);
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.zzc.c(parcel, start);
    }
}
