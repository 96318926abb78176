/*
 * Stand-in for Play Games services' OnRequestReceivedListener (no registry serves Play services).
 * PlayServices registers itself as one and handles no request callback, so the stand-in declares
 * none.
 */
package com.google.android.gms.games.request;

/**
 * Registered with {@link Requests#registerRequestListener} to hear of incoming game requests.
 */
public interface OnRequestReceivedListener {
}
