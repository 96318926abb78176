/*
 * Stand-in for Play Games services' GameRequest (no registry serves Play services): a gift or wish
 * sent by another player. The project only holds and counts them.
 */
package com.google.android.gms.games.request;

import android.os.Parcelable;

/**
 * A game request, as the requests inbox returns it.
 */
public interface GameRequest extends Parcelable {
}
