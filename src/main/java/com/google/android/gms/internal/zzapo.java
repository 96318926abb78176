package com.google.android.gms.internal;

import java.util.ArrayList;

/**
 * Keeps no fields, so every instance behaves alike.
 */
public class zzapo {

    public zzapo() {
        // The lists are created but not kept.
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        return;
    }
}
