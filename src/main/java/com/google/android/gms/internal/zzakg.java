/*
 * Rebuilds a zzakf from a parcel: fields 1 and 3 are ints (version and event type), field 2 a
 * DriveId made by DriveId.CREATOR and field 4 a zzp made by zzp.CREATOR.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.zzp;

public class zzakg implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version = 0;
        int eventType = 0;
        DriveId driveId = null;
        zzp eventFilter = null;
        int end = zzb.h(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Fields may arrive in any order since each header's low 16 bits select the case; e.g.
            // a header whose low half is 3 sets eventType. Unlisted numbers go to zzb.i.
            switch (header & 0xffff) {
                case 1:
                    version = zzb.n(parcel, header);
                    break;
                case 2:
                    driveId = zzb.e(parcel, header, DriveId.CREATOR);
                    break;
                case 3:
                    eventType = zzb.n(parcel, header);
                    break;
                case 4:
                    eventFilter = zzb.e(parcel, header, zzp.CREATOR);
                    break;
                default:
                    zzb.i(parcel, header);
                    break;
            }
        }
        // Missing fields keep 0 or null; a final position past end throws zzb.zza instead of
        // returning.
        if (parcel.dataPosition() == end) {
            return new zzakf(version, driveId, eventType, eventFilter);
        }
        throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzakf[size];
    }
}
