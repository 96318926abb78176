/*
 * Holds a message of one int and three longs that writes itself to a zzbum, reports its size
 * through e(), and compares and hashes by value together with the superclass field b. a(zzbum) and
 * e() both pair c, d, e and f with the numbers 1 to 4, so a change to one method needs the same
 * change in the other.
 */
package com.google.android.gms.internal;

public final class zzale extends zzbun<zzale> {
    /**
     * The longs start at -1 and c starts at 1. A long of -1 adds (int)(-1 ^ (-1 >>> 32)) = 0 to
     * the hash.
     */
    public long f = -1;
    public long d = -1;
    public long e = -1;
    public int c = 1;

    public zzale() {
        this.b = null;
        this.a = -1;
    }

    @Override
    public final void a(zzbum output) {
        output.a(1, this.c);
        output.p(2, this.d);
        output.p(3, this.e);
        output.p(4, this.f);
        super.a(output);
    }

    @Override
    protected final int e() {
        // the superclass size is added to the size of the four fields
        return super.e() + zzbum.b(1, this.c) + zzbum.q(2, this.d) + zzbum.q(3, this.e) + zzbum.q(4, this.f);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof zzale)) {
            return false;
        }
        zzale other = (zzale) o;
        if (this.c != other.c || this.d != other.d || this.e != other.e || this.f != other.f) {
            return false;
        }
        // When this.b is null or this.b.a() is true, other.b must also be null or return true from
        // a(). Otherwise the two b values are compared with equals.
        if (this.b == null || this.b.a()) {
            return other.b == null || other.b.a();
        } else {
            return this.b.equals(other.b);
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = ((((-1208592192 + this.c) * 31 + (int) (this.d ^ (this.d >>> 32))) * 31 + (int) (this.e ^ (this.e >>> 32))) * 31 + (int) (this.f ^ (this.f >>> 32))) * 31;
        if (!(this.b == null || this.b.a())) {
            hashCode += this.b.hashCode();
        }
        return hashCode;
    }
}
