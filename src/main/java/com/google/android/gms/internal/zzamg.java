/*
 * Rebuilds a zzamf from a Parcel, as the CREATOR of that class. It reads one header at a time
 * until the position reaches end, and uses each header's field id to pick which local receives the
 * value. The locals then go to the zzamf constructor in its parameter order.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzamg implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // end bounds the loop; all reads below must finish at or before it.
        final int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        // Each local keeps its default (0, false or null) when its id never appears in the parcel.
        int version = 0;
        boolean isMe = false;
        boolean isAnonymous = false;
        String sessionId = null;
        String userId = null;
        String displayName = null;
        String color = null;
        String photoUrl = null;

        while (parcel.dataPosition() < end) {
            // A header whose low 16 bits equal 4 selects case 4, whatever its upper bits hold; the
            // whole header is still passed to each read call.
            final int header = parcel.readInt();
            // the low 16 bits of each header carry the field id
            switch (0xFFFF & header) {
                // Ids other than 1 to 8 go with their header to zzb.i and are not stored in any
                // local.
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, header);
                    break;
                // An id that appears twice is assigned twice, so the later value wins.
                case 1:
                    version = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, header);
                    break;
                case 2:
                    isMe = com.google.android.gms.common.internal.safeparcel.zzb.l(parcel, header);
                    break;
                case 3:
                    isAnonymous = com.google.android.gms.common.internal.safeparcel.zzb.l(parcel, header);
                    break;
                case 4:
                    sessionId = com.google.android.gms.common.internal.safeparcel.zzb.v(parcel, header);
                    break;
                case 5:
                    userId = com.google.android.gms.common.internal.safeparcel.zzb.v(parcel, header);
                    break;
                case 6:
                    displayName = com.google.android.gms.common.internal.safeparcel.zzb.v(parcel, header);
                    break;
                case 7:
                    color = com.google.android.gms.common.internal.safeparcel.zzb.v(parcel, header);
                    break;
                case 8:
                    photoUrl = com.google.android.gms.common.internal.safeparcel.zzb.v(parcel, header);
                    break;
            }
        }

        // The loop stops once the position is no longer below end; landing anywhere but exactly on
        // end throws zzb.zza, with end in the message.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
        }

        // Argument order must follow the zzamf constructor, not the case order.
        return new zzamf(version, isMe, isAnonymous, sessionId, userId, displayName, color, photoUrl);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new zzamf[size];
    }
}
