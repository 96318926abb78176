/*
 * Rebuilds a zzakw from a parcel, reversing zzakw.writeToParcel. Id 1 becomes the int and id 2 is
 * read through DriveId.CREATOR, while other ids take the default branch. Fields absent from the
 * parcel stay 0 and null before being passed to the constructor.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

public class zzakx implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int i = 0;
        int endpos = com.google.android.gms.common.internal.safeparcel.zzb.h(source);
        DriveId driveId = null;
        while (source.dataPosition() < endpos) {
            int param = source.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & param) {
                case 1:
                    i = com.google.android.gms.common.internal.safeparcel.zzb.n(source, param);
                    break;
                case 2:
                    driveId = com.google.android.gms.common.internal.safeparcel.zzb.e(source, param, DriveId.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(source, param);
                    break;
            }
        }
        // An exact match with endpos returns the object, and a position past endpos leads to the
        // throw that reports endpos.
        if (source.dataPosition() == endpos) {
            return new zzakw(i, driveId);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb$zza("Overread allowed size end=" + endpos, source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzakw[size];
    }
}
