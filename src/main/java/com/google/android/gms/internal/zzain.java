/*
 * Binder interface with one no-argument method, j1, which zzain$zza calls for transaction code 1.
 */
package com.google.android.gms.internal;

import android.os.IInterface;

public interface zzain extends IInterface {
    void j1();
}
