/*
 * Rebuilds a zzamt from a Parcel. It reads field records until the end position given by the
 * object header and maps fields 1, 2 and 3 to version, first and second.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzamu implements Parcelable.Creator {

    public zzamu() {
        return;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Any of the three values whose field is missing from the parcel stays 0 in the result.
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int second = 0;
        int first = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field number is the low 16 bits of the header. Numbers other than 1 to 3 are
            // skipped rather than rejected, and a repeated number overwrites the earlier value.
            switch (65535 & header) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    first = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    second = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // A position past end means the last read overran the object, which throws ParseException.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }
        return new zzamt(versionCode, first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzamt[size];
    }
}
