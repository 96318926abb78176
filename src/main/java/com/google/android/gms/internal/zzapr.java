package com.google.android.gms.internal;

public final class zzapr {

    static {
        new zzapr();
        // Acquires and releases the class lock without doing any work.
        synchronized (zzapr.class) {
        }
    }

    /**
     * Private; the static block builds the one instance and drops it.
     */
    private zzapr() {
        super();
        new zzapo();
        new zzapp();
        return;
    }
}
