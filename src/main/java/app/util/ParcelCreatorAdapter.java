/*
 * Adapts a ParcelCreator to Android's Parcelable.ClassLoaderCreator so the framework can use it,
 * forwarding each call unchanged to the delegate.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelCreatorAdapter<T>
        implements Parcelable.ClassLoaderCreator<T> {

    private final ParcelCreator<T> delegate;

    public ParcelCreatorAdapter(ParcelCreator<T> delegate) {
        this.delegate = delegate;
    }

    /**
     * The loader-less overload passes null as the class loader.
     */
    @Override
    public final T createFromParcel(Parcel source) {
        return delegate.createFromParcel(source, null);
    }

    @Override
    public final T[] newArray(int size) {
        return delegate.newArray(size);
    }

    @Override
    public final T createFromParcel(Parcel source, ClassLoader loader) {
        return delegate.createFromParcel(source, loader);
    }

}
