/*
 * Rebuilds a zzala from a parcel, reversing zzala.writeToParcel. Id 1 is read as an int, id 2
 * through DriveId.CREATOR and id 3 through MetadataBundle.CREATOR, while other ids take the
 * default branch. Any field missing from the parcel stays 0 or null, and the three values reach
 * the constructor in the order zzala stores them as a, b and c.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

public class zzalb implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int i = 0;
        int endpos = com.google.android.gms.common.internal.safeparcel.zzb.h(source);
        DriveId driveId = null;
        MetadataBundle bundle = null;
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
                case 3:
                    // Id 3 matches the MetadataBundle that zzala writes as field 3.
                    bundle = com.google.android.gms.common.internal.safeparcel.zzb.e(source, param, MetadataBundle.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(source, param);
                    break;
            }
        }
        // Only a position exactly at endpos returns the object, and overrunning it throws.
        if (source.dataPosition() == endpos) {
            return new zzala(i, driveId, bundle);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb$zza("Overread allowed size end=" + endpos, source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzala[size];
    }
}
