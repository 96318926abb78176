/*
 * Rebuilds a zzaio from a parcel by reading id 1 into versionCode and id 2 into a DriveId via
 * DriveId.CREATOR, within the bound from SafeParcelReader.h.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveId;

public class zzaip implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.h(parcel);
        int versionCode = 0;
        DriveId driveId = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    versionCode = SafeParcelReader.n(parcel, readInt);
                    break;
                case 2:
                    driveId = SafeParcelReader.e(parcel, readInt, DriveId.CREATOR);
                    break;
                default:
                    // Ids other than 1 and 2, such as 3, are handed to SafeParcelReader.i and
                    // leave the locals unchanged.
                    SafeParcelReader.i(parcel, readInt);
                    break;
            }
        }
        // Only a finish exactly at end returns an object; running past it throws ParseException
        // with end in the message.
        if (parcel.dataPosition() == end) {
            return new zzaio(versionCode, driveId);
        }
        throw new SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaio[size];
    }
}
