/*
 * Rebuilds a zzamj from a Parcel: id 1 fills width and id 2 fills height, read until the position
 * reaches end. A missing id leaves its value at 0.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzamk implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // end is the bound for the loop and for the final position check.
        final int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // the low 16 bits of each header carry the field id
            switch (0xFFFF & header) {
                // Any id other than 1 or 2 goes with its header to zzb.i, and nothing is stored.
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, header);
                    break;
                case 1:
                    width = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
                case 2:
                    height = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
            }
        }

        // Finishing at any position but end throws zzb.zza with end in its message.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }

        return new zzamj(width, height);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new zzamj[size];
    }
}
