/*
 * Declares a Date metadata field that is both searchable-ordered and sortable, passing "modified"
 * and 4100000 to its superclass constructor.
 */
package com.google.android.gms.internal;

import com.google.android.gms.drive.metadata.SearchableOrderedMetadataField;
import com.google.android.gms.drive.metadata.SortableMetadataField;

import java.util.Date;

public class zzalj$zzd extends com.google.android.gms.drive.metadata.internal.zze implements SearchableOrderedMetadataField<Date>, SortableMetadataField<Date> {
    public zzalj$zzd() {
        super("modified", 4100000);
    }
}
