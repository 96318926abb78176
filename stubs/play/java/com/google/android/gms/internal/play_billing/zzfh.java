/*
 * Stand-in for a Play Billing Library internal (the builder of a logged billing result), under
 * the shrunk name that app.util.AppHelper.buildBillingEvent uses. No registry serves the library.
 */
package com.google.android.gms.internal.play_billing;

/**
 * Builds a {@link zzfj}.
 */
public final class zzfh {

    private int responseCode;
    private String debugMessage = "";
    private int reason;

    zzfh() {
    }

    /** The debug message. */
    public zzfh i(String debugMessage) {
        this.debugMessage = debugMessage;
        return this;
    }

    /** The response code. */
    public zzfh j(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    /** The failure reason. */
    public zzfh l(int reason) {
        this.reason = reason;
        return this;
    }

    zzfj build() {
        return new zzfj(responseCode, debugMessage, reason);
    }
}
