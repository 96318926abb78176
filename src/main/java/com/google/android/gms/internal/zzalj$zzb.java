/*
 * Declares a Date metadata field that is both searchable-ordered and sortable, passing
 * "lastOpenedTime" and 4300000 to its superclass constructor.
 */
package com.google.android.gms.internal;

import com.google.android.gms.drive.metadata.SearchableOrderedMetadataField;
import com.google.android.gms.drive.metadata.SortableMetadataField;

import java.util.Date;

public class zzalj$zzb extends com.google.android.gms.drive.metadata.internal.zze implements SearchableOrderedMetadataField<Date>, SortableMetadataField<Date> {
    public zzalj$zzb() {
        super("lastOpenedTime", 4300000);
    }
}
