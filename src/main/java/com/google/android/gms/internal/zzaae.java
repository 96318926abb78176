/*
 * Subclass of zzzw that toggles the inherited flag b: g() sets it to true and h() sets it back to
 * false.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.ConnectionResult;

public class zzaae
        extends zzzw
{
    @Override
    public final void g()
    {
        this.b = true;
        throw null;
    }

    @Override
    public final void h()
    {
        this.b = false;
        throw null;
    }

    @Override
    protected final void j(ConnectionResult connectionResult, int i) {
        throw null;
    }

    @Override
    protected final void m()
    {
        throw null;
    }
}
