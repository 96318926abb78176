/*
 * Stand-in for a Play Billing Library internal (the builder of a logged billing event), under the
 * shrunk name that app.util.AppHelper.buildBillingEvent uses. No registry serves the library.
 */
package com.google.android.gms.internal.play_billing;

/**
 * Builds a {@link zzfb}.
 */
public final class zzfa {

    private zzfj result;
    private int eventType;

    zzfa() {
    }

    /** Builds the event (build). */
    public zzfb d() {
        return new zzfb(result, eventType);
    }

    /** The result of the event, from its builder. */
    public zzfa i(zzfh result) {
        this.result = result.build();
        return this;
    }

    /** The kind of event. */
    public zzfa j(int eventType) {
        this.eventType = eventType;
        return this;
    }
}
