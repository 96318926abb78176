/*
 * Holds a version int, two flags and five strings (labelled sessionId, userId, displayName, color
 * and photoUrl by toString) and moves them through an Android Parcel. writeToParcel tags the
 * fields with ids 1 to 8, and the companion creator zzamg maps those same ids back onto the
 * package-private constructor, so the two files must change together. Identity rests on d alone:
 * equals and hashCode ignore every other field.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

public class zzamf extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzamf> CREATOR = new zzamg();
    final boolean b;
    final boolean c;
    final String d;
    final String e;
    final String f;
    final String g;
    final String h;
    final int a;

    /**
     * Stores each argument as given, with no checks, so any string may be null here.
     */
    zzamf(final int version, final boolean isMe, final boolean isAnonymous, final String sessionId, final String userId, final String displayName, final String color, final String photoUrl) {
        this.a = version;
        this.b = isMe;
        this.c = isAnonymous;
        this.d = sessionId;
        this.e = userId;
        this.f = displayName;
        this.g = color;
        this.h = photoUrl;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof zzamf)) {
            return false;
        }
        final zzamf collaborator = (zzamf)o;
        // Two instances whose d is "s1" are equal even if b, c and every other string differ;
        // this.d must be non-null or this call throws NullPointerException.
        return this.d.equals(collaborator.d);
    }

    @Override
    public final int hashCode() {
        // Derived from d only, which keeps it consistent with equals: equal objects always hash
        // alike.
        return this.d.hashCode();
    }

    @Override
    public final String toString() {
        // The builder's starting size is built from the five strings and the constant 98; the text
        // covers every field except a.
        return Concat.append(new StringBuilder(Concat.lengthPlus(this.h, Concat.lengthPlus(this.g, Concat.lengthPlus(this.f, Concat.lengthPlus(this.e, Concat.lengthPlus(this.d, 98)))))).append("Collaborator [isMe=").append(this.b).append(", isAnonymous=").append(this.c).append(", sessionId=").append(this.d).append(", userId=").append(this.e).append(", displayName=").append(this.f).append(", color=").append(this.g), ", photoUrl=", this.h, "]");
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // start goes to zzc.c on the last line, so every field write must sit between these two
        // calls.
        final int start = com.google.android.gms.common.internal.safeparcel.zzc.u(parcel);
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.zzc.m(parcel, 2, this.b);
        com.google.android.gms.common.internal.safeparcel.zzc.m(parcel, 3, this.c);
        // Ids 4 to 8 must match the cases in zzamg; renumbering one side alone sends the value to
        // the reader's default branch.
        com.google.android.gms.common.internal.safeparcel.zzc.l(parcel, 4, this.d, false);
        com.google.android.gms.common.internal.safeparcel.zzc.l(parcel, 5, this.e, false);
        com.google.android.gms.common.internal.safeparcel.zzc.l(parcel, 6, this.f, false);
        com.google.android.gms.common.internal.safeparcel.zzc.l(parcel, 7, this.g, false);
        com.google.android.gms.common.internal.safeparcel.zzc.l(parcel, 8, this.h, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(parcel, start);
    }
}
