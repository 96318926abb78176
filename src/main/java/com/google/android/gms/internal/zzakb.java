/*
 * Holds three int values and a boolean, written to a parcel as fields 1 to 4 in the same numbering
 * that zzakc, its CREATOR, reads them back with.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;

public class zzakb extends zza {
    public static final Parcelable.Creator<zzakb> CREATOR = new zzakc();
    final boolean d;
    final int a;
    final int b;
    final int c;

    zzakb(int firstKey, int secondKey, int thirdKey, boolean ascending) {
        this.a = firstKey;
        this.b = secondKey;
        this.c = thirdKey;
        this.d = ascending;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // p from zzc.u is passed to zzc.c only after the last field, so any new field must be
        // written between those two calls.
        int p = zzc.u(out);
        zzc.x(out, 1, this.a);
        zzc.x(out, 2, this.b);
        zzc.x(out, 3, this.c);
        zzc.m(out, 4, this.d);
        zzc.c(out, p);
    }
}
