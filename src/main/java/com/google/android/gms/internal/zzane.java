/*
 * Rebuilds a zzand from a Parcel. It reads the object header and then each field record up to the
 * end position, placing field 1 in the version and fields 2, 3 and 4 into first, second and third.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzane implements Parcelable.Creator {

    public zzane() {
        return;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // first, second, third and the version stay 0 when the parcel carries no record for them.
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int third = 0;
        int first = 0;
        int second = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field number sits in the header's low 16 bits. Numbers outside 1 to 4 are
            // skipped, and a repeated number keeps its last value.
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
                case 4:
                    third = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Ending past end means the last field overran the object, so a ParseException is thrown.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }
        return new zzand(versionCode, first, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzand[size];
    }
}
