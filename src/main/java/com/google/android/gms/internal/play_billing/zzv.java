/*
 * Carries one key and the two values found for it, and turns them into an IllegalArgumentException
 * describing the duplicate key.
 */
package com.google.android.gms.internal.play_billing;

import android.support.v4.app.Concat;

final class zzv {
    private final Object a;
    private final Object b;
    private final Object c;

    zzv(Object key, Object firstValue, Object secondValue) {
        this.a = key;
        this.b = firstValue;
        this.c = secondValue;
    }

    final IllegalArgumentException a() {
        // For key k with values 1 and 2 the message reads "Multiple entries with same key: k=1 and
        // k=2".
        return new IllegalArgumentException(Concat.builder("Multiple entries with same key: ").append(this.a).append("=").append(this.b)
                .append(" and ").append(this.a).append("=").append(this.c).toString());
    }
}
