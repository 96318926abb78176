/*
 * Rebuilds a zzakn from a parcel: field 1 is the version, field 2 a single DriveId and field 3 an
 * ArrayList of DriveIds, both made through DriveId.CREATOR.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.drive.DriveId;

import java.util.ArrayList;

public class zzako implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version = 0;
        DriveId driveId = null;
        ArrayList<DriveId> driveIds = null;
        int end = zzb.h(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Each header's low 16 bits choose the field; numbers other than 1 to 3 go to zzb.i,
            // and a repeated 3 replaces the earlier list.
            switch (header & 0xffff) {
                case 1:
                    version = zzb.n(parcel, header);
                    break;
                case 2:
                    driveId = zzb.e(parcel, header, DriveId.CREATOR);
                    break;
                case 3:
                    driveIds = zzb.k(parcel, header, DriveId.CREATOR);
                    break;
                default:
                    zzb.i(parcel, header);
                    break;
            }
        }
        // A missing field 3 leaves the list null, not empty; a finish past end throws zzb.zza.
        if (parcel.dataPosition() == end) {
            return new zzakn(version, driveId, driveIds);
        }
        throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzakn[size];
    }
}
