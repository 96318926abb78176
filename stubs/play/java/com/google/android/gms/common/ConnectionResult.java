/*
 * Stand-in for Google Play services' ConnectionResult (no registry serves Play services): only
 * the status code MainActivity compares the availability check with.
 */
package com.google.android.gms.common;

/**
 * Status codes of a Play services connection or availability check.
 */
public final class ConnectionResult {

    /** Play services are present and usable. */
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
