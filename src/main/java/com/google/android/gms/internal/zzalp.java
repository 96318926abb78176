/*
 * Rebuilds a zzalo from a Parcel. Headers are read until the end position, field 1 sets the int,
 * and reading must stop exactly at end.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

public class zzalp implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Stays 0 when field 1 is absent, unlike the 1 that zzalo's public constructor sets.
        int value = 0;
        int end = zzb.h(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The lower 16 bits of the header hold the field id.
            switch (65535 & header) {
                case 1:
                    value = zzb.n(parcel, header);
                    break;
                default:
                    zzb.i(parcel, header);
                    break;
            }
        }
        // The loop only exits at or past end, so any other position means a field read overran
        // end.
        if (parcel.dataPosition() == end) {
            return new zzalo(value);
        }
        throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzalo[size];
    }
}
