/*
 * Holds a version and a list of strings, written to a parcel as fields 1 and 2; CREATOR is a
 * zzakt.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;

import java.util.List;

public class zzaks extends zza {
    public static final Parcelable.Creator<zzaks> CREATOR = new zzakt();
    private final List<String> b;
    private final int a;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int p = zzc.u(parcel);
        zzc.x(parcel, 1, this.a);
        zzc.w(parcel, 2, this.b);
        zzc.c(parcel, p);
    }

    /**
     * The list is stored by reference, not copied, so its contents are written as they stand when
     * writeToParcel runs.
     */
    zzaks(int version, List<String> strings) {
        this.a = version;
        this.b = strings;
    }
}
