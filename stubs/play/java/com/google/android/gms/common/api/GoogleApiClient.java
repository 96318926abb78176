/*
 * Stand-in for Google Play services' GoogleApiClient (no registry serves Play services). It holds
 * the connection state of the sign-in stand-in (GameHelper); nothing goes to the network.
 */
package com.google.android.gms.common.api;

/**
 * The client that the Games calls are made through. GameHelper connects and disconnects it.
 */
public class GoogleApiClient {

    private volatile boolean connected;

    /**
     * Whether the client is connected (isConnected).
     */
    public boolean d() {
        return connected;
    }

    /** Connects the client; with no service behind it, this succeeds at once. */
    public void connect() {
        connected = true;
    }

    /** Disconnects the client. */
    public void disconnect() {
        connected = false;
    }

    /** Throws as Play services does when a call is made on a client that is not connected. */
    public final void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
