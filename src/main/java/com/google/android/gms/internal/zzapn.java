/*
 * Generic abstract class with no members beyond an empty constructor.
 */
package com.google.android.gms.internal;

public abstract class zzapn<T> {

    public zzapn() {
        return;
    }
}
