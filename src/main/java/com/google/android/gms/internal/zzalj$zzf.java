/*
 * Declares a Date metadata field that is both searchable-ordered and sortable, passing
 * "sharedWithMe" and 4100000 to its superclass constructor.
 */
package com.google.android.gms.internal;

import com.google.android.gms.drive.metadata.SearchableOrderedMetadataField;
import com.google.android.gms.drive.metadata.SortableMetadataField;

import java.util.Date;

public class zzalj$zzf extends com.google.android.gms.drive.metadata.internal.zze implements SearchableOrderedMetadataField<Date>, SortableMetadataField<Date> {
    public zzalj$zzf() {
        super("sharedWithMe", 4100000);
    }
}
