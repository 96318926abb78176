/*
 * Empty subclass of zzapn that fixes its type argument to Long.
 */
package com.google.android.gms.internal;

public class zzapn$zzc extends zzapn<Long> {

    public zzapn$zzc() {
        return;
    }
}
