/*
 * Rebuilds a zzalm from a Parcel by reading headers until the position reaches end and routing
 * each one by its field id. It then checks that reading stopped exactly at end before calling the
 * constructor.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

public class zzaln implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields missing from the parcel keep these defaults. A parcel without field 4 yields
        // active true, and one without field 3 yields a null name.
        String name = null;
        int end = zzb.h(parcel);
        int count = 0;
        boolean enabled = false;
        boolean active = true;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The lower 16 bits of the header hold the field id.
            switch (65535 & header) {
                case 1:
                    count = zzb.n(parcel, header);
                    break;
                case 2:
                    enabled = zzb.l(parcel, header);
                    break;
                case 3:
                    name = zzb.v(parcel, header);
                    break;
                case 4:
                    active = zzb.l(parcel, header);
                    break;
                // Ids other than 1 to 4 go to zzb.i along with their header. For example, header
                // 0x00080005 masks to id 5 and lands here.
                default:
                    zzb.i(parcel, header);
                    break;
            }
        }
        // The loop exits once the position is at or past end, so any inequality here means a read
        // ran past end, and construction is refused.
        if (parcel.dataPosition() == end) {
            return new zzalm(count, enabled, name, active);
        }
        throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzalm[size];
    }
}
