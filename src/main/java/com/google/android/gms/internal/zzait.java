/*
 * Rebuilds a zzais from a parcel by reading field headers while the position is before end and
 * dispatching on each header's field id. The collected values then go to the zzais constructor in
 * its argument order. Fields that never appear keep their defaults of 0, false or null. Ids other
 * than 1 to 5 go to the default branch rather than failing in the switch.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.DriveId;

import java.util.ArrayList;

public class zzait implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean enabled = false;
        // The loop below runs while the position is before end, and the check after it requires
        // the reads to land exactly on end.
        int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        int versionCode = 0;
        ArrayList arrayList = null;
        com.google.android.gms.drive.zza resource = null;
        DataHolder dataHolder = null;
        while (parcel.dataPosition() < end) {
            // Each header is passed on whole to the reader chosen for its id, not just the masked
            // id.
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, readInt);
                    break;
                case 2:
                    dataHolder = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, DataHolder.CREATOR);
                    break;
                case 3:
                    // The list comes back as a raw ArrayList and reaches the constructor, which
                    // takes it as a List of DriveId without a check.
                    arrayList = com.google.android.gms.common.internal.safeparcel.zzb.k(parcel, readInt, DriveId.CREATOR);
                    break;
                case 4:
                    resource = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, com.google.android.gms.drive.zza.CREATOR);
                    break;
                case 5:
                    enabled = com.google.android.gms.common.internal.safeparcel.zzb.l(parcel, readInt);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, readInt);
                    break;
            }
        }
        // Stopping exactly at end is the only success case. If end is 120 and the last field
        // leaves the position at 124, the exception below is thrown instead of returning an
        // object.
        if (parcel.dataPosition() == end) {
            return new zzais(versionCode, dataHolder, arrayList, resource, enabled);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory required by Parcelable.Creator; every slot starts as null.
        return new zzais[size];
    }
}
