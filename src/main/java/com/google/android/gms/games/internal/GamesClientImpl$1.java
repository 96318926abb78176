/*
 * Supplies GamesClientImpl with an EventIncrementManager whose b() builds a new
 * GamesClientImpl$GameClientEventIncrementCache around the stored client each time it is called.
 */
package com.google.android.gms.games.internal;

import com.google.android.gms.games.internal.events.EventIncrementCache;
import com.google.android.gms.games.internal.events.EventIncrementManager;

class GamesClientImpl$1 extends EventIncrementManager {

	/**
	 * Set once by the constructor and handed to every cache that b() creates.
	 */
	final GamesClientImpl client;
	
	GamesClientImpl$1(GamesClientImpl gamesclientimpl)
	{
		super();
		client = gamesclientimpl;
	}
	
	@Override
	public final EventIncrementCache b()
	{
		return new GamesClientImpl$GameClientEventIncrementCache(client);
	}
}
