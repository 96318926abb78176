/*
 * Carries a version int and a Query, written as fields 1 and 2, the numbering zzake reads back.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;
import com.google.android.gms.drive.query.Query;

public class zzakd extends zza {
    public static final Parcelable.Creator<zzakd> CREATOR = new zzake();
    final Query b;
    final int a;

    /**
     * The no-argument form sets version 1 and leaves the query null.
     */
    public zzakd() {
        this(1, null);
    }

    zzakd(int version, Query query) {
        this.a = version;
        this.b = query;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int p = zzc.u(out);
        zzc.x(out, 1, this.a);
        zzc.i(out, 2, this.b, flags, false);
        zzc.c(out, p);
    }
}
