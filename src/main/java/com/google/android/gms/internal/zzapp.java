/*
 * Class with no fields or methods and a constructor doing nothing.
 */
package com.google.android.gms.internal;

public class zzapp {

    public zzapp() {
        return;
    }
}
