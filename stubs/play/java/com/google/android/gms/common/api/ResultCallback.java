/*
 * Stand-in for Google Play services' ResultCallback (no registry serves Play services).
 */
package com.google.android.gms.common.api;

/**
 * Receives the result of a Play services call.
 */
public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
