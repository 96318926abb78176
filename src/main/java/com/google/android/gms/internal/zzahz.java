/*
 * Rebuilds a zzahy from a parcel. createFromParcel reads field headers until the position from
 * SafeParcelReader.h, storing ids 1 to 3 as ints and id 4 as the boolean, then passes them to the
 * zzahy constructor. newArray supplies typed arrays for the Parcelable.Creator contract.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class zzahz implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.h(parcel);
        // Each local starts at 0 or false, so an id missing from the parcel leaves that default in
        // the built object.
        int thirdValue = 0;
        int secondValue = 0;
        int versionCode = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header carry the field id.
            switch (65535 & readInt) {
                case 1:
                    versionCode = SafeParcelReader.n(parcel, readInt);
                    break;
                case 2:
                    secondValue = SafeParcelReader.n(parcel, readInt);
                    break;
                case 3:
                    thirdValue = SafeParcelReader.n(parcel, readInt);
                    break;
                case 4:
                    flag = SafeParcelReader.l(parcel, readInt);
                    break;
                default:
                    // Ids with no case, such as 5, go to SafeParcelReader.i with their header and
                    // are not stored.
                    SafeParcelReader.i(parcel, readInt);
                    break;
            }
        }
        // The loop stops once the position reaches end, so landing past it (say end+4) means a
        // field overran the bound and the throw below runs.
        if (parcel.dataPosition() == end) {
            return new zzahy(versionCode, secondValue, thirdValue, flag);
        }
        throw new SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzahy[size];
    }
}
