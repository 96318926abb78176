/*
 * Reads a zzajc back from a parcel by reading field headers until end. Ids 1 and 2 fill the
 * version code and type, and ids 3, 5, 6, 7, 9 and 10 fill each event slot using that kind's
 * CREATOR. A new zzajc is returned only if the reads end exactly at end. Slots whose ids never
 * appear stay null, and a missing type stays 0, for which zzajc.V2 throws.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.CompletionEvent;

public class zzajd implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every slot starts null, so the constructor gets null for any event kind not present in
        // the parcel.
        com.google.android.gms.drive.events.zzn folderEvent = null;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.h(parcel);
        com.google.android.gms.drive.events.zzr permissionEvent = null;
        com.google.android.gms.drive.events.zzb transferEvent = null;
        com.google.android.gms.drive.events.zzk resourceEvent = null;
        CompletionEvent completionEvent = null;
        ChangeEvent changeEvent = null;
        int eventType = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & readInt) {
                case 1:
                    versionCode = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, readInt);
                    break;
                case 2:
                    // eventType is stored as read and not checked against which slot is present;
                    // zzajc.V2 checks it only when called.
                    eventType = com.google.android.gms.common.internal.safeparcel.zzb.n(parcel, readInt);
                    break;
                case 3:
                    changeEvent = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, ChangeEvent.CREATOR);
                    break;
                case 5:
                    completionEvent = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, CompletionEvent.CREATOR);
                    break;
                case 6:
                    resourceEvent = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, com.google.android.gms.drive.events.zzk.CREATOR);
                    break;
                case 7:
                    transferEvent = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, com.google.android.gms.drive.events.zzb.CREATOR);
                    break;
                case 9:
                    permissionEvent = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, com.google.android.gms.drive.events.zzr.CREATOR);
                    break;
                case 10:
                    folderEvent = com.google.android.gms.common.internal.safeparcel.zzb.e(parcel, readInt, com.google.android.gms.drive.events.zzn.CREATOR);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.i(parcel, readInt);
                    break;
            }
        }
        // A parcel with ids 1, 2 (value 3) and 6 yields versionCode, eventType 3 and resourceEvent
        // set, with all other slots null. V2 then returns resourceEvent.
        if (parcel.dataPosition() == end) {
            return new zzajc(versionCode, eventType, changeEvent, completionEvent, resourceEvent, transferEvent, permissionEvent, folderEvent);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory for Parcelable.Creator; every slot starts null.
        return new zzajc[size];
    }
}
