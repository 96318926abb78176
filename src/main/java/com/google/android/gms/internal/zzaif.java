/*
 * Rebuilds a zzaie from a parcel. The loop reads headers up to end: id 1 fills versionCode, id 2 a
 * DriveId built through DriveId.CREATOR and id 3 the flag. The three values then go to the zzaie
 * constructor.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveId;

public class zzaif implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.h(parcel);
        boolean flag = false;
        DriveId driveId = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    versionCode = SafeParcelReader.n(parcel, readInt);
                    break;
                case 2:
                    // A later id 2 replaces an earlier one, because each case assigns over the
                    // same local.
                    driveId = SafeParcelReader.e(parcel, readInt, DriveId.CREATOR);
                    break;
                case 3:
                    flag = SafeParcelReader.l(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.i(parcel, readInt);
                    break;
            }
        }
        // Reaching exactly end returns the object. Overshooting it, for example reaching end+8
        // after a long field, throws ParseException with end in the message.
        if (parcel.dataPosition() == end) {
            return new zzaie(versionCode, driveId, flag);
        }
        throw new SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaie[size];
    }
}
