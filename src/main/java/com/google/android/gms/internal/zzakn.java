/*
 * Holds a version, one DriveId and a list of DriveIds, written as fields 1, 2 and 3; zzako reads
 * the list back as an ArrayList.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;
import com.google.android.gms.drive.DriveId;

import java.util.List;

public class zzakn extends zza {
    public static final Parcelable.Creator<zzakn> CREATOR = new zzako();
    final DriveId b;
    final List<DriveId> c;
    final int a;

    /**
     * The list is stored by reference, so later changes made through another reference show up
     * here.
     */
    zzakn(int version, DriveId driveId, List<DriveId> driveIds) {
        this.a = version;
        this.b = driveId;
        this.c = driveIds;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int p = zzc.u(out);
        zzc.x(out, 1, this.a);
        zzc.i(out, 2, this.b, flags, false);
        zzc.y(out, 3, this.c, false);
        zzc.c(out, p);
    }
}
