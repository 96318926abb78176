/*
 * Reads a zzakl: field 1 is the version and field 2 a zzakb produced by zzakb.CREATOR, which is a
 * zzakc, so the nested read runs that class's loop.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

public class zzakm implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version = 0;
        zzakb sortFlags = null;
        int end = zzb.h(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Unknown field numbers go to zzb.i, and a missing field 2 leaves sortFlags null.
            switch (header & 0xffff) {
                case 1:
                    version = zzb.n(parcel, header);
                    break;
                case 2:
                    sortFlags = zzb.e(parcel, header, zzakb.CREATOR);
                    break;
                default:
                    zzb.i(parcel, header);
                    break;
            }
        }
        // Only an exact finish at end returns the zzakl; otherwise zzb.zza is thrown.
        if (parcel.dataPosition() == end) {
            return new zzakl(version, sortFlags);
        }
        throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzakl[size];
    }
}
