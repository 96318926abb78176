/*
 * Rebuilds a zzamz from a Parcel. It reads the object header, then loops over field records until
 * the end position, storing fields 1 to 6 in the matching locals before passing them to the
 * constructor in the same order.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzana implements Parcelable.Creator {

    public zzana() {
        return;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String label = null;
        int extra = 0;
        // end marks where this object stops in the parcel. The five int values start at 0 and
        // label at null, which is what a zzamz gets for any field the parcel lacks.
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int flags = 0;
        int size = 0;
        int kind = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits name the field. A field seen twice keeps its last value, and numbers
            // outside 1 to 6 are skipped.
            switch (65535 & header) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    kind = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    size = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    flags = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    // Field 5 is the only string, so it is read with createString rather than
                    // readInt.
                    label = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    extra = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Any position other than end after the loop means the last field overran the object, so
        // parsing fails with ParseException.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }
        return new zzamz(versionCode, kind, size, flags, label, extra);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzamz[size];
    }
}
