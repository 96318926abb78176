/*
 * Holds an eight-slot Object array, a count starting at zero and a zzv.
 */
package com.google.android.gms.internal.play_billing;

public final class zzw {
    Object[] a = new Object[8];
    int b = 0;
    zzv c;

    public zzw() {
    }
}
