/*
 * Turns a parcel written by zzaic.writeToParcel back into a zzaic. It reads ids 1 to 3 into
 * versionCode, str and flag within the bound from SafeParcelReader.h, and fails with
 * ParseException when the read runs past that bound.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class zzaid implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.h(parcel);
        boolean flag = false;
        // str stays null when id 2 is absent, and zzaic stores that null unchanged.
        String str = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    versionCode = SafeParcelReader.n(parcel, readInt);
                    break;
                case 2:
                    str = SafeParcelReader.v(parcel, readInt);
                    break;
                case 3:
                    flag = SafeParcelReader.l(parcel, readInt);
                    break;
                // Any other id goes to SafeParcelReader.i with its header and is not stored.
                default:
                    SafeParcelReader.i(parcel, readInt);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new zzaic(versionCode, str, flag);
        }
        throw new SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaic[size];
    }
}
