/*
 * Bundles a version int, a list of zzamn objects, a DataHolder, a flag, a string list and a zzamd,
 * and writes them to a Parcel under ids 1 to 6. zzamq reads the same ids back, rebuilding the
 * zzamn list through zzamn.CREATOR.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

import java.util.List;

public class zzamp extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzamp> CREATOR;
    final boolean d;
    final List<String> e;
    final DataHolder c;
    final zzamd f;
    final List<zzamn> b;
    final int a;

    /**
     * Stores the lists and objects as passed; nothing is checked for null here.
     */
    zzamp(final int version, final List<zzamn> profiles, final DataHolder dataHolder, final boolean hasMore, final List<String> pageTokens, final zzamd metadata) {
        this.a = version;
        this.b = profiles;
        this.c = dataHolder;
        this.d = hasMore;
        this.e = pageTokens;
        this.f = metadata;
    }

    static {
        // CREATOR is assigned in a static block rather than at its declaration, but it is still
        // set once, when the class is initialized.
        CREATOR = new zzamq();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int start = com.google.android.gms.common.internal.safeparcel.zzc.u(parcel);
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 1, this.a);
        // The zzamn list goes through zzc.y, and the string list e through zzc.w at id 5.
        com.google.android.gms.common.internal.safeparcel.zzc.y(parcel, 2, this.b, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 3, this.c, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.m(parcel, 4, this.d);
        com.google.android.gms.common.internal.safeparcel.zzc.w(parcel, 5, this.e);
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 6, this.f, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(parcel, start);
    }
}
