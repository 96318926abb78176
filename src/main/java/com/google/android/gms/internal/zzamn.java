/*
 * Gathers a version int, four strings, a string list, three flags and nine nested objects, and
 * writes them into one Parcel. Each field gets a fixed id from 1 to 18, and zzamo reads the same
 * ids back into the constructor. Nested objects are written with the outer flags and rebuilt
 * through their own CREATOR objects, so each of those types must stay parcelable under the ids
 * used here.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class zzamn extends com.google.android.gms.common.internal.safeparcel.zza {

    public static final Parcelable.Creator<zzamn> CREATOR = new zzamo();
    final boolean e;
    final String h;
    final String b;
    final String c;
    final List<String> d;
    final boolean g;
    final int a;
    final boolean f;
    final String i;
    final zzamv j;
    final zzamt k;
    final zzamz l;
    final zzanb m;
    final zzand n;
    final zzamx o;
    final zzamr p;
    final zzaml q;
    final zzamj r;

    /**
     * The parameter order differs from the id order: f and g are the 6th and 7th parameters but
     * carry ids 16 and 17, so new arguments must be placed by parameter position, not by id.
     */
    zzamn(final int version, final String accountId, final String name, final List<String> tags, final boolean showCoverPhoto, final boolean canComment, final boolean isDefault, final String gaiaId, final String etag, final zzamv names, final zzamt images, final zzamz occupations, final zzanb urls, final zzand emailAddresses, final zzamx memberships, final zzamr organizations, final zzaml placesLived, final zzamj ranking) {
        this.a = version;
        this.b = accountId;
        this.c = name;
        this.d = tags;
        this.e = showCoverPhoto;
        this.f = canComment;
        this.g = isDefault;
        this.h = gaiaId;
        this.i = etag;
        this.j = names;
        this.k = images;
        this.l = occupations;
        this.m = urls;
        this.n = emailAddresses;
        this.o = memberships;
        this.p = organizations;
        this.q = placesLived;
        this.r = ranking;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int start = com.google.android.gms.common.internal.safeparcel.zzc.u(parcel);
        // Ids 1 to 7 cover the int, the strings and the list; the list d goes through zzc.w, not
        // the string call.
        com.google.android.gms.common.internal.safeparcel.zzc.x(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.zzc.l(parcel, 2, this.b, false);
        com.google.android.gms.common.internal.safeparcel.zzc.l(parcel, 3, this.c, false);
        com.google.android.gms.common.internal.safeparcel.zzc.w(parcel, 4, this.d);
        com.google.android.gms.common.internal.safeparcel.zzc.m(parcel, 5, this.e);
        com.google.android.gms.common.internal.safeparcel.zzc.l(parcel, 6, this.h, false);
        com.google.android.gms.common.internal.safeparcel.zzc.l(parcel, 7, this.i, false);
        // Ids 8 to 15 write nested objects j to q in turn, each passed the same flags this method
        // received.
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 8, this.j, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 9, this.k, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 10, this.l, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 11, this.m, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 12, this.n, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 13, this.o, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 14, this.p, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 15, this.q, flags, false);
        // The flags f and g come after the nested objects, as ids 16 and 17; zzamo reads them back
        // in cases 16 and 17.
        com.google.android.gms.common.internal.safeparcel.zzc.m(parcel, 16, this.f);
        com.google.android.gms.common.internal.safeparcel.zzc.m(parcel, 17, this.g);
        // r takes id 18, last of all, though it is the last constructor parameter too; reordering
        // these lines does not change the ids.
        com.google.android.gms.common.internal.safeparcel.zzc.i(parcel, 18, this.r, flags, false);
        com.google.android.gms.common.internal.safeparcel.zzc.c(parcel, start);
    }
}
