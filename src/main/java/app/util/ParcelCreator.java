/*
 * Creates instances, or typed arrays, from a Parcel given a class loader that may be null.
 */
package app.util;

import android.os.Parcel;

public interface ParcelCreator<T> {

    T createFromParcel(Parcel source, ClassLoader loader);

    T[] newArray(int size);

}
