/*
 * Holds a version number, an int b, zzawc entries and names, and supports ordering, equality,
 * printing and parceling. The constructor indexes the entries in a TreeMap keyed by each entry's
 * b. equals and toString read that map, while writeToParcel sends the array and the names.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;

public class zzawa extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable implements Comparable {
    public static final Parcelable.Creator<zzawa> CREATOR = new zzawb();
    final int a;
    public final int b;
    public final zzawc[] c;
    /**
     * If two entries share a key, only the later one stays in this map, though both remain in c.
     */
    public final TreeMap e;
    public final String[] d;

    zzawa(int versionCode, int revision, zzawc[] entries, String[] names) {
        this.a = versionCode;
        this.b = revision;
        this.c = entries;
        this.e = new TreeMap();
        int index = 0;
        while (index < entries.length) {
            this.e.put(entries[index].b, entries[index]);
            index++;
        }
        this.d = names;
        // A null names array stays null. Otherwise it is sorted in place, so the caller's array is
        // reordered too, and equals can compare names that were given in any order.
        if (this.d != null) {
            Arrays.sort(this.d);
        }
        return;
    }

    @Override
    public final int compareTo(Object o) {
        // Orders by b only; an argument that is not a zzawa fails the cast with
        // ClassCastException.
        return (this.b - ((zzawa) o).b);
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if ((o == null) || (!(o instanceof zzawa))) {
            result = false;
        } else {
            zzawa other = (zzawa) o;
            // Equality needs matching a, b, the e maps under zzaa.a, and the sorted names. The c
            // array itself is not compared.
            if ((this.a != other.a) || ((this.b != other.b) || ((!com.google.android.gms.common.internal.zzaa.a(this.e, other.e)) || (!Arrays.equals(this.d, other.d))))) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // With a=1, b=5, no entries and null names, the result is Configuration(1, 5, (), (null)).
        // Each entry and each name gets a trailing comma and space.
        builder.append("Configuration").append("(").append(this.a).append(", ").append(this.b);
        builder.append(", ").append("(");
        Iterator iterator = this.e.values().iterator();
        while (iterator.hasNext()) {
            builder.append(((zzawc) iterator.next())).append(", ");
        }
        builder.append(")");
        builder.append(", ").append("(");
        if (this.d != null) {
            String[] names = this.d;
            int count = names.length;
            int index = 0;
            while (index < count) {
                builder.append(names[index]).append(", ");
                index++;
            }
        } else {
            builder.append("null");
        }
        return builder.append(")").append(")").toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerStart = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 2, this.b);
        // Only c and d are written, as fields 3 and 4; the map e is not written.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.o(parcel, 3, this.c, flags);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.p(parcel, 4, this.d);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerStart);
        return;
    }
}
