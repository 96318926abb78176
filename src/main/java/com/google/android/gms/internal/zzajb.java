/*
 * Rebuilds a zzaja from a parcel. Headers are read until end: id 1 gives the version code, id 2 a
 * DriveId through DriveId.CREATOR, and other ids go to the default branch. The object is made only
 * if reading stops exactly at end.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.drive.DriveId;

public class zzajb implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        int versionCode = 0;
        // If id 2 never appears, the zzaja is built with a null DriveId.
        DriveId driveId = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, readInt);
                    break;
                case 2:
                    driveId = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, DriveId.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new zzaja(versionCode, driveId);
        }
        // Reached only when the position has moved past end, since the loop never stops while the
        // position is still short of it.
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaja[size];
    }
}
