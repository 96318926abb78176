/*
 * Overrides methods of AbstractGamesCallbacks so that H5, K2, Y and q7 throw a
 * NullPointerException on every call, while all the other overrides return without doing anything.
 * The class keeps no state.
 */
package com.google.android.gms.games.internal;

final class GamesClientImpl$RoomBinderCallbacks extends AbstractGamesCallbacks {
    /**
     * Throws unconditionally, so a caller that reaches H5 gets a NullPointerException.
     */
    @Override
    public final void H5() {
        throw new NullPointerException();
    }

    /**
     * Returns at once. The empty overrides below behave the same way.
     */
    @Override
    public final void k() {
    }

    @Override
    public final void K2() {
        throw new NullPointerException();
    }

    @Override
    public final void Y() {
        throw new NullPointerException();
    }

    @Override
    public final void V() {
    }

    @Override
    public final void h() {
    }

    @Override
    public final void g() {
    }

    @Override
    public final void Y3() {
    }

    @Override
    public final void U0() {
    }

    @Override
    public final void z1() {
    }

    @Override
    public final void f() {
    }

    @Override
    public final void I() {
    }

    @Override
    public final void b() {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void L() {
    }

    /**
     * Like H5, throws on every call.
     */
    @Override
    public final void q7() {
        throw new NullPointerException();
    }

    @Override
    public final void W6() {
    }
}
