/*
 * Holds three ints, written to a Parcel as ids 1, 2 and 3 in field order a, b, c; zzamm maps the
 * same ids back to the constructor.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzaml extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzaml> CREATOR = new zzamm();
    final int a;
    final int b;
    final int c;

    zzaml(final int red, final int green, final int blue) {
        this.a = red;
        this.b = green;
        this.c = blue;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // Every write must fall between the start taken here and the zzc.c call that receives it
        // at the end.
        final int start = com.google.android.gms.common.internal.safeparcel.zzc.u(parcel);
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 3, this.c);
        com.google.android.gms.common.internal.safeparcel.zzc.c(parcel, start);
    }
}
