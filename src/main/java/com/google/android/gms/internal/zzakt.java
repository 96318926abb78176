/*
 * Rebuilds a zzaks from a parcel. It reads tagged fields until the end position returned by zzb.h,
 * keeping id 1 as an int and id 2 as a list of strings. Ids other than 1 and 2 fall to the default
 * branch. Fields missing from the parcel keep their defaults of 0 and null, and a position check
 * after the loop decides whether to return the object or throw.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class zzakt implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int i = 0;
        int endpos = com.google.android.gms.common.internal.safeparcel.zzb.h(source);
        ArrayList<String> strings = null;
        while (source.dataPosition() < endpos) {
            int param = source.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & param) {
                case 1:
                    i = com.google.android.gms.common.internal.safeparcel.zzb.n(source, param);
                    break;
                case 2:
                    strings = com.google.android.gms.common.internal.safeparcel.zzb.b(source, param);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(source, param);
                    break;
            }
        }
        // The loop stops once the position reaches or passes endpos. Only an exact match returns
        // an object, and a position beyond endpos throws with endpos in the message.
        if (source.dataPosition() == endpos) {
            return new zzaks(i, strings);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb$zza("Overread allowed size end=" + endpos, source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzaks[size];
    }
}
