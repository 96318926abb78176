/*
 * Turns a safe-parcel object in a Parcel back into a zzamv. It reads field records up to the
 * header's end position and sends fields 1, 2 and 3 to the version, left and right values.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzamw implements Parcelable.Creator {

    public zzamw() {
        return;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end bounds the loop below. Left, right and version stay 0 unless their
        // field is present.
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int left = 0;
        int right = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Masking with 65535 leaves the field number. A repeated number overwrites the earlier
            // value, and an unknown one is skipped.
            switch (65535 & header) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    left = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    right = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // The loop can exit away from end only if the last read crossed the object boundary, and
        // that case throws ParseException.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }
        return new zzamv(versionCode, left, right);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzamv[size];
    }
}
