/*
 * Reads a zzamx back from a Parcel by walking the safe-parcel field records up to the object's end
 * and keeping fields 1 and 2.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzamy implements Parcelable.Creator {

    public zzamy() {
        return;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Both values default to 0 when their field is absent from the parcel.
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int first = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only field numbers 1 and 2 are used. Any other number is skipped, and a repeated
            // number overwrites the earlier read.
            switch (65535 & header) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    first = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Reading that ended beyond end throws ParseException instead of returning a result.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }
        return new zzamx(versionCode, first);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzamx[size];
    }
}
