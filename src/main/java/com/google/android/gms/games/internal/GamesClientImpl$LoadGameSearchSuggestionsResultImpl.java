/*
 * Game search suggestions result that passes its DataHolder to
 * GamesClientImpl$GamesDataHolderResult and adds nothing else.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.GamesMetadata$LoadGameSearchSuggestionsResult;

final class GamesClientImpl$LoadGameSearchSuggestionsResultImpl extends GamesClientImpl$GamesDataHolderResult implements GamesMetadata$LoadGameSearchSuggestionsResult {
    GamesClientImpl$LoadGameSearchSuggestionsResultImpl(DataHolder dataHolder) {
        super(dataHolder);
    }
}
