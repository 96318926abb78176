/*
 * Reads a zzaiu back from a parcel by walking field headers up to end and keeping the version
 * code, zzc value and flag for ids 1 to 3. It builds the object only if the reads end exactly at
 * end. Missing fields stay 0, null or false.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzaiv implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean flag = false;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        int versionCode = 0;
        com.google.android.gms.drive.zzc driveContentsSource = null;
        // Fields may arrive in any order because each is picked by id, and a repeated id
        // overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, readInt);
                    break;
                case 2:
                    driveContentsSource = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, com.google.android.gms.drive.zzc.CREATOR);
                    break;
                case 3:
                    flag = com.google.android.gms.common.internal.safeparcel.zzb.l(parcel, readInt);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, readInt);
                    break;
            }
        }
        // A position beyond end means a field ran past the declared size, so no object is returned
        // and the exception below is thrown.
        if (parcel.dataPosition() == end) {
            return new zzaiu(versionCode, driveContentsSource, flag);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // Needed by Parcelable.Creator for arrays of zzaiu; every slot starts null.
        return new zzaiu[size];
    }
}
