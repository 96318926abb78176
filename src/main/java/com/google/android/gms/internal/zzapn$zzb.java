/*
 * Empty subclass of zzapn that fixes its type argument to Integer.
 */
package com.google.android.gms.internal;

public class zzapn$zzb extends zzapn<Integer> {

    public zzapn$zzb() {
        return;
    }
}
