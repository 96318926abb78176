/*
 * Turns a parcel back into a zzaiw. Each header's low bits select the field: id 1 fills the
 * version code and id 2 the zzahy value, built through zzahy.CREATOR. The object is returned only
 * when reading ends exactly at end.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzaix implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        int versionCode = 0;
        // Stays null when field 2 is absent, in which case the zzaiw is built with a null value.
        zzahy fileUploadPreferencesImpl = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, readInt);
                    break;
                case 2:
                    fileUploadPreferencesImpl = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, zzahy.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, readInt);
                    break;
            }
        }
        // With fields 1 and 2 present and fully read, the position equals end and an object comes
        // back; a position past end throws instead.
        if (parcel.dataPosition() == end) {
            return new zzaiw(versionCode, fileUploadPreferencesImpl);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaiw[size];
    }
}
