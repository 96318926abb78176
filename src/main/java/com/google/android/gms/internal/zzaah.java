/*
 * GoogleApiClient in which every override shown throws one shared UnsupportedOperationException,
 * so a caller learns at once that the call is not supported here.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient$OnConnectionFailedListener;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class zzaah extends GoogleApiClient
{
    /**
     * Created once per client and rethrown on each call, so its stack trace points at construction
     * rather than at the caller.
     */
    private final UnsupportedOperationException b = new UnsupportedOperationException("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");

    @Override
    public final void d()
    {
        throw this.b;
    }

    @Override
    public final void e()
    {
        throw this.b;
    }

    @Override
    public final void f(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args)
    {
        throw this.b;
    }

    @Override
    public final boolean h(Api<?> api)
    {
        throw this.b;
    }

    @Override
    public final boolean i()
    {
        throw this.b;
    }

    @Override
    public final void j(GoogleApiClient$OnConnectionFailedListener listener)
    {
        throw this.b;
    }
}
