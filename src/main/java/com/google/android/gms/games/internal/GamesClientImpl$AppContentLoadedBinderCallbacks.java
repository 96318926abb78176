/*
 * Delivers loaded app content: Z4 wraps the whole DataHolder array in one
 * GamesClientImpl$LoadAppContentsResultImpl and passes it to the holder given at construction.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.games.appcontent.AppContents$LoadAppContentResult;
import com.google.android.gms.internal.zzzv$zzb;

final class GamesClientImpl$AppContentLoadedBinderCallbacks extends
		AbstractGamesCallbacks {


	private final zzzv$zzb<AppContents$LoadAppContentResult> holder;

	public GamesClientImpl$AppContentLoadedBinderCallbacks(
			zzzv$zzb<AppContents$LoadAppContentResult> resultHolder) {
		zzac.f(resultHolder, "Holder must not be null");
		holder = resultHolder;
	}

	/**
	 * The array goes to the result object as received; nothing here filters or splits it.
	 */
	@Override
	public final void Z4(DataHolder[] arrayOfDataHolder) {
		holder.a(new GamesClientImpl$LoadAppContentsResultImpl(arrayOfDataHolder));
	}
}
