/*
 * Holds a message of an int, a string, two longs and an optional int g, written to a zzbum, sized
 * by e(), and compared and hashed by value. g counts as absent at -1: a(zzbum) writes it under
 * number 5 only when it differs from -1, and e() adds its size under the same test, which keeps
 * the two methods in step.
 */
package com.google.android.gms.internal;

public final class zzalf extends zzbun<zzalf> {
    public long e = -1;
    public String d = "";
    public long f = -1;
    public int g = -1;
    public int c = 1;

    public zzalf() {
        this.b = null;
        this.a = -1;
    }

    @Override
    public final void a(zzbum output) {
        output.a(1, this.c);
        // The string d is passed to r without a number, and e() sizes it with w, also without one,
        // unlike the numbered fields around it.
        output.r(this.d);
        output.p(3, this.e);
        output.p(4, this.f);
        if (this.g != -1) {
            output.a(5, this.g);
        }
        super.a(output);
    }

    @Override
    protected final int e() {
        // the superclass size is computed but not added
        int size = super.e() + zzbum.b(1, this.c) + zzbum.w(this.d) + zzbum.q(3, this.e) + zzbum.q(4, this.f);
        // At this point size already includes super.e() and the four fields that are always
        // written, and g's size is added only when g is not -1.
        return this.g != -1 ? size + zzbum.b(5, this.g) : size;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof zzalf)) {
            return false;
        }
        zzalf other = (zzalf) o;
        if (this.c != other.c) {
            return false;
        }
        // d is compared in a null-safe way: two null strings match, and a null string never equals
        // a non-null one.
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
            return false;
        }
        // g is compared directly, so the absent value -1 matches only another -1.
        if (this.e != other.e || this.f != other.f || this.g != other.g) {
            return false;
        }
        if (this.b == null || this.b.a()) {
            return other.b == null || other.b.a();
        } else {
            return this.b.equals(other.b);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = ((-1208592161 + this.c) * 31 + (this.d == null ? 0 : this.d.hashCode())) * 31;
        hashCode = (((hashCode + (int) (this.e ^ (this.e >>> 32))) * 31 + (int) (this.f ^ (this.f >>> 32))) * 31 + this.g) * 31;
        if (!(this.b == null || this.b.a())) {
            hashCode += this.b.hashCode();
        }
        return hashCode;
    }
}
