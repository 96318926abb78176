/*
 * Stand-in for a Play Billing Library internal (the logged form of a billing result), under the
 * shrunk name that app.util.AppHelper.buildBillingEvent uses. No registry serves the library.
 */
package com.google.android.gms.internal.play_billing;

/**
 * A billing result as the library logs it: response code, debug message and failure reason.
 */
public final class zzfj {

    final int responseCode;
    final String debugMessage;
    final int reason;

    zzfj(int responseCode, String debugMessage, int reason) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.reason = reason;
    }

    /**
     * A builder of the result (newBuilder).
     */
    public static zzfh s() {
        return new zzfh();
    }

    @Override
    public String toString() {
        return "result{code=" + responseCode + ", message=" + debugMessage + ", reason=" + reason + "}";
    }
}
