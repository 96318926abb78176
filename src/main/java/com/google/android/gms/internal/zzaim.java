/*
 * Binder interface with one method, r2, which takes a zzajc and is called by zzaim$zza.
 */
package com.google.android.gms.internal;

import android.os.IInterface;

public interface zzaim extends IInterface {
    void r2(zzajc parcelable);
}
