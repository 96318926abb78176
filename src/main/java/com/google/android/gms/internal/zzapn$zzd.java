/*
 * Empty subclass of zzapn that fixes its type argument to String.
 */
package com.google.android.gms.internal;

public class zzapn$zzd extends zzapn<String> {

    public zzapn$zzd() {
        return;
    }
}
