/*
 * Empty subclass of zzapn that fixes its type argument to Boolean.
 */
package com.google.android.gms.internal;

public class zzapn$zza extends zzapn<Boolean> {

    public zzapn$zza() {
        return;
    }
}
