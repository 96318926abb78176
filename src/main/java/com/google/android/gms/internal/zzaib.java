/*
 * Reads a zzaia back from a parcel. The low 16 bits of each header pick the field: ids 1 to 5 map
 * to versionCode, the zza parcelable, the int, the DriveSpace list and the flag. The zzaia
 * constructor gets them only when the position lands exactly on end.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveSpace;

import java.util.ArrayList;

public class zzaib implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.h(parcel);
        boolean flag = false;
        int value = 0;
        int versionCode = 0;
        // Object fields start as null, so a parcel holding only id 1 yields a zzaia with a null
        // parcelable and a null list. The zzaia constructor checks spaces for null before using
        // it.
        com.google.android.gms.drive.zza parcelable = null;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    versionCode = SafeParcelReader.n(parcel, readInt);
                    break;
                case 2:
                    parcelable = SafeParcelReader.e(parcel, readInt, com.google.android.gms.drive.zza.CREATOR);
                    break;
                case 3:
                    value = SafeParcelReader.n(parcel, readInt);
                    break;
                case 4:
                    // Elements are built through DriveSpace.CREATOR, and the raw ArrayList is
                    // passed on as the List<DriveSpace>.
                    arrayList = SafeParcelReader.k(parcel, readInt, DriveSpace.CREATOR);
                    break;
                case 5:
                    flag = SafeParcelReader.l(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.i(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new zzaia(versionCode, parcelable, value, arrayList, flag);
        }
        throw new SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaia[size];
    }
}
