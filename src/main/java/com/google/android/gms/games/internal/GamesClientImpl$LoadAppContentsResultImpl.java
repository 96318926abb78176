/*
 * Builds an app content result from an array of DataHolders, and only the first one backs the
 * shared base result.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.appcontent.AppContents$LoadAppContentResult;

import java.util.ArrayList;
import java.util.Arrays;

final class GamesClientImpl$LoadAppContentsResultImpl extends GamesClientImpl$GamesDataHolderResult implements AppContents$LoadAppContentResult {
    GamesClientImpl$LoadAppContentsResultImpl(DataHolder[] dataHolderArr) {
        // An empty array throws ArrayIndexOutOfBoundsException here, and a null array throws
        // NullPointerException.
        super(dataHolderArr[0]);
        new ArrayList(Arrays.asList(dataHolderArr));
    }
}
