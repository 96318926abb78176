/*
 * Reads a zzakh from a parcel, mapping field 1 to the version, 2 to a DriveId, 3 and 5 to the two
 * strings and 4 to the boolean.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.drive.DriveId;

public class zzaki implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version = 0;
        DriveId driveId = null;
        String labelOne = null;
        boolean flag = false;
        String labelTwo = null;
        int end = zzb.h(parcel);
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The switch keys on the low 16 bits of each header, so fields can come in any order;
            // a repeated number overwrites, and numbers outside 1 to 5 go to zzb.i.
            switch (header & 0xffff) {
                case 1:
                    version = zzb.n(parcel, header);
                    break;
                case 2:
                    driveId = zzb.e(parcel, header, DriveId.CREATOR);
                    break;
                case 3:
                    labelOne = zzb.v(parcel, header);
                    break;
                case 4:
                    flag = zzb.l(parcel, header);
                    break;
                case 5:
                    labelTwo = zzb.v(parcel, header);
                    break;
                default:
                    zzb.i(parcel, header);
                    break;
            }
        }
        // Absent fields stay null, 0 or false; the object is built only if reading ended exactly
        // at end, otherwise zzb.zza is thrown.
        if (parcel.dataPosition() == end) {
            return new zzakh(version, driveId, labelOne, flag, labelTwo);
        }
        throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzakh[size];
    }
}
