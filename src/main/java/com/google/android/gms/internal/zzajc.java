/*
 * Holds one Drive event together with an int type code, keeping one slot for each event kind.
 * writeToParcel writes the version, the type and all six slots under ids 1, 2, 3, 5, 6, 7, 9 and
 * 10. V2 uses the type code to pick which slot to return, and zzajd reads the same ids back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.CompletionEvent;
import com.google.android.gms.drive.events.DriveEvent;

public class zzajc extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzajc> CREATOR = new zzajd();
    final ChangeEvent c;
    final CompletionEvent d;
    /**
     * Type code that V2 maps to a slot: 1 to c, 2 to d, 3 to e, 4 to f, 7 to g and 8 to h.
     */
    final int b;
    final com.google.android.gms.drive.events.zzn h;
    final com.google.android.gms.drive.events.zzr g;
    final com.google.android.gms.drive.events.zzk e;
    final com.google.android.gms.drive.events.zzb f;
    final int a;

    /**
     * Returns the slot for type b without checking that it is non-null, so type 7 with g unset
     * yields null. Codes 0, 5, 6 and any other unlisted value throw IllegalStateException.
     */
    public final DriveEvent V2() {
        switch (this.b) {
            case 1:
                return this.c;
            case 2:
                return this.d;
            case 3:
                return this.e;
            case 4:
                return this.f;
            case 7:
                return this.g;
            case 8:
                return this.h;
            default:
                throw new IllegalStateException(Concat.withNumber(33, "Unexpected event type ", this.b));
        }
    }

    /**
     * Takes a slot for every event kind, so callers pass null for the kinds that do not apply;
     * nothing checks that the slot chosen by eventType is the filled one.
     */
    zzajc(int versionCode, int eventType, ChangeEvent changeEvent,
            CompletionEvent completionEvent, com.google.android.gms.drive.events.zzk resourceEvent,
            com.google.android.gms.drive.events.zzb transferEvent,
            com.google.android.gms.drive.events.zzr permissionEvent,
            com.google.android.gms.drive.events.zzn folderEvent) {
        this.a = versionCode;
        this.b = eventType;
        this.c = changeEvent;
        this.d = completionEvent;
        this.e = resourceEvent;
        this.f = transferEvent;
        this.g = permissionEvent;
        this.h = folderEvent;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int dataPos = com.google.android.gms.common.internal.safeparcel.zzc.u(dest);
        com.google.android.gms.common.internal.safeparcel.zzc.x(dest, 1, this.a);
        // Type codes and field ids are separate numberings. Type 1 selects c, which is sent as
        // field 3, and type 7 selects g, which is sent as field 9.
        com.google.android.gms.common.internal.safeparcel.zzc.x(dest, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 3, this.c, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 5, this.d, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 6, this.e, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 7, this.f, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 9, this.g, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 10, this.h, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(dest, dataPos);
    }
}
