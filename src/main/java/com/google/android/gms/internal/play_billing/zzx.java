/*
 * An abstract read-only Map whose entry set, key set and values are made by subclasses through
 * b(), c() and a() on first use, then cached. Equality, hashing and toString all go through the
 * cached entry set. Lookups rely on the subclass's get(). Every mutating Map method throws
 * UnsupportedOperationException.
 */
package com.google.android.gms.internal.play_billing;

import android.support.v4.app.Concat;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class zzx implements Map, Serializable {
    /**
     * The cached views are transient, so after deserialization they are null and rebuilt on the
     * next call.
     */
    @CheckForNull
    private transient zzy a;
    @CheckForNull
    private transient zzy b;
    @CheckForNull
    private transient zzr c;

    zzx() {
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(@CheckForNull Object obj) {
        // A key counts as present only when get() returns non-null, so a null result means absent.
        return this.get(obj) != null;
    }

    @Override
    public final boolean containsValue(@CheckForNull Object obj) {
        zzr valueCollection = this.c;
        if (valueCollection == null) {
            valueCollection = this.a();
            this.c = valueCollection;
        }
        return valueCollection.contains(obj);
    }

    abstract zzy b();

    abstract zzy c();

    abstract zzr a();

    @Override
    public final boolean equals(@CheckForNull Object object) {
        boolean equals = true;
        if (this == object) {
            return equals;
        }
        // Any Map with an equal entry set is equal, whatever its class.
        if (object instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) object;
            return this.entrySet().equals(map.entrySet());
        }
        return false;
    }

    @Override
    public final Set entrySet() {
        zzy immutableSet = this.a;
        if (immutableSet == null) {
            immutableSet = this.b();
            this.a = immutableSet;
        }
        return immutableSet;
    }

    @Override
    @CheckForNull
    public abstract Object get(@CheckForNull Object obj);

    @Override
    @CheckForNull
    public final Object getOrDefault(@CheckForNull Object obj, @CheckForNull Object obj2) {
        Object obj3 = get(obj);
        // The default is returned whenever get() gives null.
        return obj3 != null ? obj3 : obj2;
    }

    @Override
    public final int hashCode() {
        zzy immutableSet = this.a;
        if (immutableSet == null) {
            immutableSet = this.b();
            this.a = immutableSet;
        }
        // The hash comes from zzag.a over the cached entry set, so it depends only on the entries.
        return zzag.a(immutableSet);
    }

    @Override
    public final boolean isEmpty() {
        return this.size() == 0;
    }

    @Override
    public final Set keySet() {
        zzy immutableSet = this.b;
        if (immutableSet == null) {
            immutableSet = this.c();
            this.b = immutableSet;
        }
        return immutableSet;
    }

    @Override
    @Deprecated
    @CheckForNull
    public final Object put(Object k, Object v) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    @CheckForNull
    public final Object remove(@CheckForNull Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = this.size();
        // A negative size from a subclass is rejected before the buffer is sized.
        if (size < 0) {
            String strC = Concat.withNumber("size cannot be negative but was: ", size);
            throw new IllegalArgumentException(strC);
        }
        // Pre-sizes the buffer at 8 characters per entry, capped at 2^30; size 3 gives capacity
        // 24. The long multiply keeps very large sizes from overflowing before the cap.
        StringBuilder sb = new StringBuilder((int) Math.min(((long) size) * 8, 1073741824));
        sb.append('{');
        boolean first = true;
        for (Object entry : this.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            // A separator goes before every entry except the first, giving {k1=v1, k2=v2}.
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(e.getKey());
            sb.append('=');
            sb.append(e.getValue());
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Collection values() {
        zzr valueCollection = this.c;
        if (valueCollection == null) {
            valueCollection = this.a();
            this.c = valueCollection;
        }
        return valueCollection;
    }
}
