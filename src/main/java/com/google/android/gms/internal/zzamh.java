/*
 * Holds one string, three ints and a flag, and writes them to a Parcel under ids 1 to 5, with
 * zzami as the creator that reads the same ids back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class zzamh extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzamh> CREATOR = new zzami();
    final String b;
    final int a;
    final int e;
    final boolean d;
    final int c;

    /**
     * Fields are declared out of order, but the ids follow the letters: a is 1, b is 2, c is 3, d
     * is 4 and e is 5.
     */
    zzamh(final int order, final String label, final int count, final boolean enabled, final int priority) {
        this.a = order;
        this.b = label;
        this.c = count;
        this.d = enabled;
        this.e = priority;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // start is passed to zzc.c on the last line, so all five writes must stay between the two
        // calls.
        final int start = com.google.android.gms.common.internal.safeparcel.zzc.u(parcel);
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.zzc.l(parcel, 2, this.b, false);
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 3, this.c);
        com.google.android.gms.common.internal.safeparcel.zzc.m(parcel, 4, this.d);
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 5, this.e);
        com.google.android.gms.common.internal.safeparcel.zzc.c(parcel, start);
    }
}
