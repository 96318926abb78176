/*
 * Declares a sortable Date metadata field by passing the name "recency" and 8000000 to its
 * superclass constructor.
 */
package com.google.android.gms.internal;

import com.google.android.gms.drive.metadata.SortableMetadataField;

import java.util.Date;

public class zzalj$zze extends com.google.android.gms.drive.metadata.internal.zze implements SortableMetadataField<Date> {
    public zzalj$zze() {
        super("recency", 8000000);
    }
}
