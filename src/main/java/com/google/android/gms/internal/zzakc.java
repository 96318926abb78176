/*
 * Reads a zzakb back from a parcel: each header's low 16 bits pick one of fields 1 to 4, which map
 * to the first, second and third int keys and the boolean, matching the order zzakb writes them.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

public class zzakc implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean ascending = false;
        int thirdKey = 0;
        int secondKey = 0;
        int firstKey = 0;
        int end = zzb.h(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Unknown field numbers go to zzb.i instead of failing, and any field never seen keeps
            // its zero or false default.
            switch (header & 0xffff) {
                case 1:
                    firstKey = zzb.n(parcel, header);
                    break;
                case 2:
                    secondKey = zzb.n(parcel, header);
                    break;
                case 3:
                    thirdKey = zzb.n(parcel, header);
                    break;
                case 4:
                    ascending = zzb.l(parcel, header);
                    break;
                default:
                    zzb.i(parcel, header);
                    break;
            }
        }
        // The loop stops once the position reaches end; only an exact stop yields the object,
        // otherwise zzb.zza is thrown with end in its message.
        if (parcel.dataPosition() == end) {
            return new zzakb(firstKey, secondKey, thirdKey, ascending);
        }
        throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzakb[size];
    }
}
