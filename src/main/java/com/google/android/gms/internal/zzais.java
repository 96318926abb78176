/*
 * Holds a version code, a DataHolder, a list of DriveIds, a drive zza value and a boolean. V2
 * writes them under field ids 1 to 5, and zzait reads those same ids to rebuild an equal object.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.DriveId;

import java.util.List;

public class zzais extends com.google.android.gms.drive.zzr {
    /**
     * Android looks up the creator of a Parcelable through the public static CREATOR field, so
     * readers of this class go through zzait.
     */
    public static final Parcelable.Creator<zzais> CREATOR = new zzait();
    final int b;
    final DataHolder c;
    final List<DriveId> d;
    final boolean f;
    final com.google.android.gms.drive.zza e;

    /**
     * Stores every argument as given, with no null checks and no copy of the list, so the list
     * passed in is the one V2 later writes.
     */
    zzais(int versionCode, DataHolder dataHolder, List<DriveId> driveIds,
            com.google.android.gms.drive.zza resource, boolean enabled) {
        this.b = versionCode;
        this.c = dataHolder;
        this.d = driveIds;
        this.e = resource;
        this.f = enabled;
    }

    @Override
    protected final void V2(Parcel dest, int flags) {
        // 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE
        flags |= 1;
        int dataPos = com.google.android.gms.common.internal.safeparcel.zzc.u(dest);
        com.google.android.gms.common.internal.safeparcel.zzc.x(dest, 1, this.b);
        // The widened flags reach both nested objects, fields 2 and 4, but the DriveId list in
        // field 3 is written without any flags.
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 2, this.c, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.y(dest, 3, this.d, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 4, this.e, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.m(dest, 5, this.f);
        com.google.android.gms.common.internal.safeparcel.zzc.c(dest, dataPos);
    }
}
