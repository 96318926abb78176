/*
 * An abstract read-only Set that takes iteration from zzr's e_3() and adds Set equality, hashing
 * through zzag.a and a cached list view.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;
import java.util.Set;

import javax.annotation.CheckForNull;

public abstract class zzy extends zzr implements Set {
    /**
     * Lazily built list view returned by i(). It is transient, so it is rebuilt after
     * deserialization.
     */
    @CheckForNull
    private transient zzu b;

    @Override
    public final boolean equals(@CheckForNull Object object) {
        boolean equals = true;
        if (object != this) {
            if (object != this) {
                if (object instanceof Set) {
                    Set set = (Set) object;
                    try {
                        // Equal means the same size and this set contains every element of the
                        // other. A NullPointerException or ClassCastException from containsAll is
                        // treated as not equal.
                        if (this.size() == set.size() && this.containsAll(set)) {
                            return true;
                        }
                    } catch (NullPointerException | ClassCastException unused) {
                    }
                }
                return false;
            }
            return equals;
        }
        return equals;
    }

    public zzu i() {
        zzu immutableList = this.b;
        if (immutableList == null) {
            // The cast needs the runtime object to be a zzac. The zzab wrapper is stored so later
            // calls return the same view.
            zzac set = (zzac) this;
            zzab asList = new zzab(set);
            this.b = asList;
            return asList;
        }
        return immutableList;
    }

    zzy() {
    }

    @Override
    public final int hashCode() {
        return zzag.a(this);
    }

    @Override
    public Iterator iterator() {
        return e_3();
    }
}
