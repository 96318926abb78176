/*
 * Rebuilds a zzamh from a Parcel by reading headers up to end and routing ids 1 to 5 into locals,
 * which then go to the zzamh constructor. Any id that never appears keeps its default.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzami implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        int order = 0;
        String label = null;
        int count = 0;
        boolean enabled = false;
        // Unlike the other defaults, priority falls back to -1: a parcel that carries ids 1 to 4
        // but not 5 yields e == -1, not 0.
        int priority = -1;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // the low 16 bits of each header carry the field id
            switch (0xFFFF & header) {
                // Ids outside 1 to 5 go with their header to zzb.i and are not stored.
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, header);
                    break;
                case 1:
                    order = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
                case 2:
                    label = com.google.android.gms.common.internal.safeparcel.zzb.v(parcel, header);
                    break;
                case 3:
                    // A repeated id simply overwrites the earlier value.
                    count = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
                case 4:
                    enabled = com.google.android.gms.common.internal.safeparcel.zzb.l(parcel, header);
                    break;
                case 5:
                    priority = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
            }
        }

        // The position must end exactly at end; any other position throws zzb.zza naming end.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }

        return new zzamh(order, label, count, enabled, priority);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new zzamh[size];
    }
}
