/*
 * Rebuilds a zzajz from a parcel by reading tagged fields in a loop until the position reaches
 * end, then checking that reading stopped exactly there. Fields 1 to 5 feed the version int,
 * account String, String array, DriveId and FilterHolder constructor arguments, and any field not
 * seen keeps its 0 or null default.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.query.internal.FilterHolder;

public class zzaka implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version = 0;
        String accountName = null;
        String[] spaces = null;
        DriveId contentId = null;
        FilterHolder filter = null;
        int end = zzb.h(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header choose the field, e.g. header 0x00050008 selects case
            // 5; a repeated field number overwrites the earlier value.
            switch (header & 0xffff) {
                case 1:
                    version = zzb.n(parcel, header);
                    break;
                case 2:
                    accountName = zzb.v(parcel, header);
                    break;
                case 3:
                    spaces = zzb.a(parcel, header);
                    break;
                case 4:
                    contentId = zzb.e(parcel, header, DriveId.CREATOR);
                    break;
                case 5:
                    filter = zzb.e(parcel, header, FilterHolder.CREATOR);
                    break;
                default:
                    zzb.i(parcel, header);
                    break;
            }
        }
        // The loop exits once the position reaches or passes end, so a mismatch here means the
        // last field ran past the bound.
        if (parcel.dataPosition() == end) {
            return new zzajz(version, accountName, spaces, contentId, filter);
        }
        throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzajz[size];
    }
}
