/*
 * Holds an int, a DriveId and a MetadataBundle and writes them to a parcel as fields 1, 2 and 3.
 * zzalb rebuilds the object from those same ids, so the ids written here and the cases read there
 * must change together.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

public class zzala extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzala> CREATOR = new zzalb();
    final int a;
    final DriveId b;
    final MetadataBundle c;

    zzala(int versionCode, DriveId driveId, MetadataBundle metadata) {
        this.a = versionCode;
        this.b = driveId;
        this.c = metadata;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value from u is passed to c only after all three fields are written, so any added
        // field must be written between these calls.
        int start = com.google.android.gms.common.internal.safeparcel.zzc.u(out);
        com.google.android.gms.common.internal.safeparcel.zzc.x(out, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.zzc.i(out, 2, this.b, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(out, 3, this.c, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(out, start);
    }
}
