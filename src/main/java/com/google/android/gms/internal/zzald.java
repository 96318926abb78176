/*
 * Rebuilds a zzalc from a parcel by reading ids 1 to 6 until the end position from zzb.h. Ids 1
 * and 4 are ints, id 2 is a DriveId, ids 3 and 6 are strings and id 5 is a boolean. Unknown ids
 * take the default branch, and the exact-position check after the loop decides whether the object
 * is returned.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

public class zzald implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // These are the defaults used when an id is absent: null for both strings and the DriveId,
        // 0 for both ints and false for the boolean.
        String str = null;
        String title = null;
        int label = 0;
        int endpos = com.google.android.gms.common.internal.safeparcel.zzb.h(source);
        DriveId driveId = null;
        boolean flag = false;
        int i = 0;
        while (source.dataPosition() < endpos) {
            int param = source.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & param) {
                case 1:
                    label = com.google.android.gms.common.internal.safeparcel.zzb.n(source, param);
                    break;
                case 2:
                    driveId = com.google.android.gms.common.internal.safeparcel.zzb.e(source, param, DriveId.CREATOR);
                    break;
                case 3:
                    title = com.google.android.gms.common.internal.safeparcel.zzb.v(source, param);
                    break;
                case 4:
                    i = com.google.android.gms.common.internal.safeparcel.zzb.n(source, param);
                    break;
                case 5:
                    flag = com.google.android.gms.common.internal.safeparcel.zzb.l(source, param);
                    break;
                case 6:
                    str = com.google.android.gms.common.internal.safeparcel.zzb.v(source, param);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(source, param);
                    break;
            }
        }
        // Ending exactly at endpos returns the object, and a position past endpos throws.
        if (source.dataPosition() == endpos) {
            // Arguments follow the constructor order, so label (id 1) lands in a, title (id 3) in
            // c, i (id 4) in d, flag (id 5) in e and str (id 6) in f. These are the same fields
            // zzalc writes under those ids.
            return new zzalc(label, driveId, title, i, flag, str);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb$zza("Overread allowed size end=" + endpos, source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzalc[size];
    }
}
