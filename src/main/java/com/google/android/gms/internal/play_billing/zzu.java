/*
 * An abstract read-only list that gets elements by index through get() and size() from subclasses,
 * and builds equality, hashing, searching, sublists and iteration on top of them. Every mutating
 * List method throws UnsupportedOperationException. Empty results reuse zzaa.e. Empty lists share
 * one static iterator.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import javax.annotation.CheckForNull;

public abstract class zzu extends zzr implements List, RandomAccess {
    /**
     * One shared iterator for every empty list, built over zzaa.e at position 0, so listIterator()
     * never allocates for an empty list.
     */
    private static final zzai b = new zzs(zzaa.e, 0);

    @Override
    public final boolean equals(@CheckForNull Object object) {
        boolean equals = true;
        // Covers the List contract: equal only to another List of the same size whose elements
        // match pairwise, in order.
        if (object != this) {
            if (object instanceof List) {
                List list = (List) object;
                int size = size();
                if (size == list.size()) {
                    // Random-access lists are compared by index. Other lists are walked with two
                    // iterators.
                    if (list instanceof RandomAccess) {
                        for (int i = 0; i < size; i++) {
                            Object object1 = this.get(i);
                            Object object2 = list.get(i);
                            // Matching means the same reference or equals(); a null element here
                            // only matches a null at the same index.
                            if (object1 != object2 && (object1 == null || !object1.equals(object2))) {
                                return false;
                            }
                        }
                        return true;
                    }
                    Iterator iterator1 = this.iterator();
                    Iterator iterator2 = list.iterator();
                    while (iterator1.hasNext()) {
                        if (!iterator2.hasNext()) {
                            return false;
                        }
                        Object e1 = iterator1.next();
                        Object e2 = iterator2.next();
                        if (e1 != e2 && (e1 == null || !e1.equals(e2))) {
                            return false;
                        }
                    }
                    // Sizes already matched, so this check only confirms that the other iterator
                    // also ran out.
                    if (!iterator2.hasNext()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return equals;
    }

    @Override
    public zzu subList(int fromIndex, int toIndex) {
        // The bounds and size are passed to zzm.c before anything else.
        zzm.c(fromIndex, toIndex, this.size());
        int i = toIndex - fromIndex;
        // A full-range slice returns this list itself. An empty slice returns zzaa.e. Otherwise a
        // zzt gets the start and length: for size 5, subList(1, 3) gives zzt(this, 1, 2).
        if (i == this.size()) {
            return this;
        }
        if (i == 0) {
            return zzaa.e;
        }
        return new zzt(this, fromIndex, i);
    }

    @Override
    public final zzai listIterator(int i) {
        // The start index is checked by zzm.b against size() before any iterator is chosen.
        zzm.b(i, this.size());
        if (this.isEmpty()) {
            return b;
        }
        return new zzs(this, i);
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    zzu() {
    }

    public static zzu j() {
        return zzaa.e;
    }

    @Override
    int a(Object[] objArr) {
        int size = this.size();
        for (int i = 0; i < size; i++) {
            objArr[i] = this.get(i);
        }
        return size;
    }

    @Override
    @Deprecated
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(@CheckForNull Object obj) {
        // Delegates to indexOf, so a null argument is never reported as contained.
        return this.indexOf(obj) >= 0;
    }

    @Override
    public final zzah e_3() {
        return this.listIterator(0);
    }

    @Override
    public final int hashCode() {
        // Uses the List hash rule, h = 31*h + element hash, starting at 1; for [x, y] that is
        // 31*(31 + hash(x)) + hash(y).
        int size = this.size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            i = (i * 31) + this.get(i2).hashCode();
        }
        return i;
    }

    @Override
    public final int indexOf(@CheckForNull Object obj) {
        // A null argument returns -1 at once, without scanning.
        if (obj == null) {
            return -1;
        }
        int size = this.size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(this.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final int lastIndexOf(@CheckForNull Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the last index down, so the highest matching index is returned.
        for (int size = this.size() - 1; size >= 0; size--) {
            if (obj.equals(this.get(size))) {
                return size;
            }
        }
        return -1;
    }

    @Override
    @Deprecated
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }
}
