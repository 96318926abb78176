/*
 * Rebuilds a zzamr from a Parcel. It reads the safe-parcel object header, then reads field records
 * until the object's end position, matching each record's field number to the numbering that
 * zzamr.writeToParcel uses.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzams implements Parcelable.Creator {

    public zzams() {
        return;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        String tag = null;
        int count = 0;
        // The returned value is the parcel position where this object ends. Fields absent from the
        // parcel keep the 0 or null defaults set around this line, and those defaults go into the
        // result.
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int limit = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each record header hold the field number. If a number appears
            // twice, the later value wins.
            switch (65535 & header) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    name = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    tag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    count = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    limit = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // The loop stops once the position reaches or passes end, so a mismatch means the last
        // field read past the object's end, and a ParseException is thrown.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }
        return new zzamr(versionCode, name, tag, count, limit);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzamr[size];
    }
}
