/*
 * Rebuilds a zzamp from a Parcel by reading headers up to end and filling one local for each of
 * ids 1 to 6. Lists and nested objects are built with the matching CREATOR, and the finished
 * locals go to the zzamp constructor.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public class zzamq implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        // Declared as a raw ArrayList; its elements come from zzamn.CREATOR in case 2.
        ArrayList profiles = null;
        DataHolder dataHolder = null;
        ArrayList<String> pageTokens = null;
        zzamd metadata = null;
        int version = 0;
        boolean hasMore = false;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            // the low 16 bits of each header carry the field id
            switch (0xFFFF & header) {
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, header);
                    break;
                case 1:
                    version = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
                case 2:
                    // Id 2 passes zzamn.CREATOR to zzb.k, matching the zzc.y write of field b in
                    // zzamp.
                    profiles = com.google.android.gms.common.internal.safeparcel.zzb.k(parcel, header, zzamn.CREATOR);
                    break;
                case 3:
                    // DataHolder.CREATOR rebuilds id 3, and zzamd.CREATOR rebuilds id 6.
                    dataHolder = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, DataHolder.CREATOR);
                    break;
                case 4:
                    hasMore = com.google.android.gms.common.internal.safeparcel.zzb.l(parcel, header);
                    break;
                case 5:
                    pageTokens = com.google.android.gms.common.internal.safeparcel.zzb.b(parcel, header);
                    break;
                case 6:
                    // A repeated id replaces the earlier value, and an id that never appears
                    // leaves its local null, 0 or false.
                    metadata = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, header, zzamd.CREATOR);
                    break;
            }
        }

        // Any final position other than end throws zzb.zza with end in its message.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }

        // Arguments follow the constructor's parameter order, which here matches ids 1 to 6.
        return new zzamp(version, profiles, dataHolder, hasMore, pageTokens, metadata);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new zzamp[size];
    }
}
