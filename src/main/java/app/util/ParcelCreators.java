/*
 * Wraps any ParcelCreator as a raw Parcelable.Creator through ParcelCreatorAdapter.
 */
package app.util;

import android.os.Parcelable;

public final class ParcelCreators {

    public static Parcelable.Creator creatorFor(ParcelCreator creator) {
        return new ParcelCreatorAdapter<>(creator);
    }

}
