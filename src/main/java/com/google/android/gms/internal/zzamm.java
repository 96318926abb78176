/*
 * Rebuilds a zzaml from a Parcel by reading headers until the position reaches end. Ids 1, 2 and 3
 * fill the three ints in constructor order, and any id that never shows up leaves its int at 0.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzamm implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // end bounds the loop below and is checked against the final position.
        final int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        int red = 0;
        int green = 0;
        int blue = 0;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // the low 16 bits of each header carry the field id
            switch (0xFFFF & header) {
                // Ids other than 1 to 3 go with their header to zzb.i, and no local changes.
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, header);
                    break;
                case 1:
                    // If id 1 appears twice, the second value replaces the first; the same holds
                    // for ids 2 and 3.
                    red = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
                case 2:
                    green = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
                case 3:
                    blue = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
            }
        }

        // A final position other than end throws zzb.zza, whose message carries end.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }

        return new zzaml(red, green, blue);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new zzaml[size];
    }
}
