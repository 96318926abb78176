/*
 * Holds a message of two longs, c and d, both starting at -1. They are written to a zzbum as
 * numbers 1 and 2, sized by e() under those same numbers, and compared and hashed by value
 * together with the superclass field b.
 */
package com.google.android.gms.internal;

public final class zzalg extends zzbun<zzalg> {
    public long d = -1;
    public long c = -1;

    public zzalg() {
        this.b = null;
        this.a = -1;
    }

    @Override
    public final void a(zzbum output) {
        output.p(1, this.c);
        output.p(2, this.d);
        super.a(output);
    }

    /**
     * The size returned here includes super.e() plus the sizes of c and d.
     */
    @Override
    protected final int e() {
        // the superclass size is computed but not added
        return super.e() + zzbum.q(1, this.c) + zzbum.q(2, this.d);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof zzalg)) {
            return false;
        }
        zzalg other = (zzalg) o;
        if (this.c != other.c || this.d != other.d) {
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
        // With c and d at their default of -1, each long term is (int)(-1 ^ (-1 >>> 32)) = 0. The
        // hash then reduces to the seed multiplied by 31 twice, plus b's hash when that term is
        // counted.
        int hashCode = ((-1208592130 + (int) (this.c ^ (this.c >>> 32))) * 31 + (int) (this.d ^ (this.d >>> 32))) * 31;
        if (!(this.b == null || this.b.a())) {
            hashCode += this.b.hashCode();
        }
        return hashCode;
    }
}
