/*
 * Carries an int, two booleans and a string across a Parcel as fields 1 to 4. zzaln reads these
 * fields back in the same order the constructor takes them, and CREATOR links the two classes.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;

public class zzalm extends zza {
    public static final Parcelable.Creator<zzalm> CREATOR;
    final int a;
    final boolean d;
    final boolean b;
    final String c;

    static {
        CREATOR = new zzaln();
    }

    zzalm(int a, boolean b, String c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /**
     * Field ids 1 to 4 here must match the cases in zzaln. The position returned by zzc.u is
     * passed to zzc.c only after every field has been written.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = zzc.u(dest);
        zzc.x(dest, 1, a);
        zzc.m(dest, 2, b);
        zzc.l(dest, 3, c, false);
        zzc.m(dest, 4, d);
        zzc.c(dest, headerPosition);
    }
}
