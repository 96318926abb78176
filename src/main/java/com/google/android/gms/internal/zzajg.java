/*
 * Holds a version code, a DataHolder and a boolean, and writes them in V2 as fields 1, 2 and 3.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

public class zzajg extends com.google.android.gms.drive.zzr {
    public static final Parcelable.Creator<zzajg> CREATOR = new zzajh();
    final boolean d;
    final DataHolder c;
    final int b;

    /**
     * Field b takes the version code, c the DataHolder and d the boolean, all stored without
     * checks.
     */
    zzajg(int versionCode, DataHolder dataHolder, boolean complete) {
        this.b = versionCode;
        this.c = dataHolder;
        this.d = complete;
    }

    @Override
    protected final void V2(Parcel dest, int flags) {
        int dataPos = com.google.android.gms.common.internal.safeparcel.zzc.u(dest);
        com.google.android.gms.common.internal.safeparcel.zzc.x(dest, 1, this.b);
        // Passes flags to the DataHolder as received, whereas zzais ORs in 1 before the same kind
        // of write.
        com.google.android.gms.common.internal.safeparcel.zzc.i(dest, 2, this.c, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.m(dest, 3, this.d);
        com.google.android.gms.common.internal.safeparcel.zzc.c(dest, dataPos);
    }
}
