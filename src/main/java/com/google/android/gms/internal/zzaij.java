/*
 * Rebuilds a zzaii from a parcel. Id 1 fills versionCode, id 2 a list whose elements come from
 * zzm.CREATOR, and id 3 the int value. The three go to the zzaii constructor in that order.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public class zzaij implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.h(parcel);
        int versionCode = 0;
        // arrayList stays null when id 2 is absent, so zzaii then stores a null list rather than
        // an empty one.
        ArrayList arrayList = null;
        int value = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            switch (65535 & readInt) {
                case 1:
                    versionCode = SafeParcelReader.n(parcel, readInt);
                    break;
                case 2:
                    arrayList = SafeParcelReader.k(parcel, readInt, com.google.android.gms.drive.zzm.CREATOR);
                    break;
                case 3:
                    value = SafeParcelReader.n(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.i(parcel, readInt);
                    break;
            }
        }
        // A position past end after the loop means a field overran its bound, so ParseException is
        // thrown instead of returning an object.
        if (parcel.dataPosition() == end) {
            return new zzaii(versionCode, arrayList, value);
        }
        throw new SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaii[size];
    }
}
