/*
 * Reads a zzakd from a parcel, taking field 1 as the version and field 2 as a Query built through
 * Query.CREATOR; other field numbers go to zzb.i.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.drive.query.Query;

public class zzake implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version = 0;
        Query query = null;
        int end = zzb.h(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // With no field 2 present the query stays null, and a field 1 seen twice keeps its
            // last value.
            switch (header & 0xffff) {
                case 1:
                    version = zzb.n(parcel, header);
                    break;
                case 2:
                    query = zzb.e(parcel, header, Query.CREATOR);
                    break;
                default:
                    zzb.i(parcel, header);
                    break;
            }
        }
        // The object is returned only when reading stopped exactly at end; overshooting throws
        // zzb.zza.
        if (parcel.dataPosition() == end) {
            return new zzakd(version, query);
        }
        throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzakd[size];
    }
}
