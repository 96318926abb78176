/*
 * Reads a zzaje from a parcel. Headers are read up to end: id 1 sets the version code, id 2 a
 * ParcelFileDescriptor through ParcelFileDescriptor.CREATOR, and other ids go to the default
 * branch. The object is returned only when reading stops exactly at end.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzajf implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        int versionCode = 0;
        // Null if field 2 is absent, in which case the zzaje is built with no descriptor.
        ParcelFileDescriptor parcelFileDescriptor = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, readInt);
                    break;
                case 2:
                    parcelFileDescriptor = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, ParcelFileDescriptor.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, readInt);
                    break;
            }
        }
        // Any position past end, such as 64 with end at 60, skips construction and throws below.
        if (parcel.dataPosition() == end) {
            return new zzaje(versionCode, parcelFileDescriptor);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaje[size];
    }
}
