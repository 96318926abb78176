/*
 * Bundles a version, a DriveId, an int event type and a zzp, written as fields 1 to 4 in that
 * order for zzakg to read back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.zzp;

public class zzakf extends zza {
    public static final Parcelable.Creator<zzakf> CREATOR = new zzakg();
    final zzp d;
    final int c;
    final DriveId b;
    final int a;

    /**
     * Defaults to version 1, no DriveId, event type 0 and no zzp.
     */
    public zzakf() {
        this(1, null, 0, null);
    }

    zzakf(int version, DriveId driveId, int eventType, zzp eventFilter) {
        this.a = version;
        this.b = driveId;
        this.c = eventType;
        this.d = eventFilter;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // All fields are written between zzc.u and zzc.c, which receives the position p.
        int p = zzc.u(out);
        zzc.x(out, 1, this.a);
        zzc.i(out, 2, this.b, flags, false);
        zzc.x(out, 3, this.c);
        zzc.i(out, 4, this.d, flags, false);
        zzc.c(out, p);
    }
}
