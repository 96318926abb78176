/*
 * Holds an int and a DriveId and writes them to a parcel as fields 1 and 2, which zzakz reads back
 * under the same ids to rebuild a zzaky.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

public class zzaky extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzaky> CREATOR = new zzakz();
    final int a;
    final DriveId b;

    zzaky(int versionCode, DriveId driveId) {
        this.a = versionCode;
        this.b = driveId;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value from u goes to c once every field is written, so new field writes must stay
        // between these two calls.
        int start = com.google.android.gms.common.internal.safeparcel.zzc.u(out);
        com.google.android.gms.common.internal.safeparcel.zzc.x(out, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.zzc.i(out, 2, this.b, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(out, start);
    }
}
