/*
 * Carries a version code and a DriveId, written as fields 1 and 2 and read back by zzajb.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

public class zzaja extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzaja> CREATOR = new zzajb();
    /**
     * Not final, unlike a, so the DriveId can be replaced after construction; writeToParcel sends
     * whatever value it holds at that time.
     */
    DriveId b;
    final int a;

    zzaja(int versionCode, DriveId driveId) {
        this.a = versionCode;
        this.b = driveId;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int dataPos = com.google.android.gms.common.internal.safeparcel.zzc.u(dest);
        com.google.android.gms.common.internal.safeparcel.zzc.x(dest, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 2, this.b, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(dest, dataPos);
    }
}
