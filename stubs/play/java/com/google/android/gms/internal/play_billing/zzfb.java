/*
 * Stand-in for a Play Billing Library internal (a logged billing event), under the shrunk name
 * that app.util.AppHelper.buildBillingEvent uses. No registry serves the library.
 */
package com.google.android.gms.internal.play_billing;

/**
 * A billing event as the library logs it: what happened and the result it had.
 */
public final class zzfb {

    final zzfj result;
    final int eventType;

    zzfb(zzfj result, int eventType) {
        this.result = result;
        this.eventType = eventType;
    }

    /**
     * A builder of the event (newBuilder).
     */
    public static zzfa s() {
        return new zzfa();
    }

    @Override
    public String toString() {
        return "event{type=" + eventType + ", " + result + "}";
    }
}
