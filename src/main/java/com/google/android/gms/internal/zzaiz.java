/*
 * Reads a zzaiy from a parcel by looping over field headers up to end. Ids 1 to 5 fill the version
 * code, start time, end time, page size and zze list. The object is built only if the loop ends
 * exactly at end. Absent numbers stay 0 and an absent list stays null.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import java.util.ArrayList;

public class zzaiz implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        long startTime = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        long endTime = 0;
        int versionCode = 0;
        // Kept as a raw ArrayList until it is passed to the zzaiy constructor as a List of zze.
        ArrayList list = null;
        int pageSize = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, readInt);
                    break;
                case 2:
                    // Ids 2 and 3 use the same long reader, so swapping the case numbers would
                    // swap start and end time without any error.
                    startTime = com.google.android.gms.common.internal.safeparcel.zzb.p(parcel, readInt);
                    break;
                case 3:
                    endTime = com.google.android.gms.common.internal.safeparcel.zzb.p(parcel, readInt);
                    break;
                case 4:
                    // Page size shares the int reader with the version code and is told apart from
                    // it only by id 4 versus id 1.
                    pageSize = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, readInt);
                    break;
                case 5:
                    list = com.google.android.gms.common.internal.safeparcel.zzb.k(parcel, readInt, com.google.android.gms.drive.zze.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, readInt);
                    break;
            }
        }
        // If end is 200 and the last field leaves the position at 200, the zzaiy is built; at 208
        // the exception below is thrown instead.
        if (parcel.dataPosition() == end) {
            return new zzaiy(versionCode, startTime, endTime, pageSize, list);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaiy[size];
    }
}
