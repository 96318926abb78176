/*
 * Request handler for zzaan that runs each request directly on its client and reports lost
 * connections back to the owner. N() dispatches through d(), and a DeadObjectException becomes a
 * task posted to the owner that calls w(1). Flag b is set by b() and cleared by c(), which then
 * posts a call to the owner's n.a(null).
 */
package com.google.android.gms.internal;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api$zzb;
import com.google.android.gms.common.api.Api$zzc;
import com.google.android.gms.common.api.Api$zze;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzal;

import java.util.Iterator;

public class zzaai implements zzaam {
    final zzaan a;
    /**
     * Set by b() when m.y() is true; w() passes it to n.b().
     */
    private boolean b = false;


    @Override
    public final <A extends Api$zzb, T extends zzzv$zza<? extends Result, A>> T N(T request) {
        try {
            d(request);
        } catch (DeadObjectException e) {
            // The owner runs this later through f(), so w(1) does not happen inside this call.
            a.f(new zzaan$zza(this) {
                @Override
                public final void b() {
                    zzaai.this.w(1);
                }
            });
        }

        return request;
    }

    public zzaai(zzaan owner) {
        this.a = owner;
    }

    private <A extends Api$zzb> void d(zzzv$zza<? extends Result, A> request) throws DeadObjectException {
        this.a.m.y.b(request);
        zzaal connection = this.a.m;
        Api$zzc key = request.u();
        Api$zze client = (Api$zze)connection.p.get(key);

        // Checks the client found for the request's key before it is used.
        com.google.android.gms.common.internal.zzac.f(client, "Appropriate Api was not requested.");
        // The request runs on the client when client.a() is true or the key is absent from the
        // owner's g map. Otherwise it fails with status code 17 and does not run.
        if ((client.a()) || (!this.a.g.containsKey(request.u()))) {
            if ((client instanceof zzal)) {
                zzal wrapped = (zzal)client;
                client = null;
            }
            ((zzzv$zza)request).t(client);
        } else {
            request.r(new Status(17, null));
        }
    }

    @Override
    public final void w(int cause) {
        this.a.i();
        this.a.n.b(cause, this.b);
    }

    @Override
    public final boolean b() {
        // A second call while b is set returns false and changes nothing.
        if (b) {
            return false;
        }

        if (this.a.m.y()) {
            b = true;
            Iterator iterator = this.a.m.x.iterator();
            while (iterator.hasNext())
            {
                zzabp element = (zzabp)iterator.next();
            }
            return false;
        }
        // Reached only when m.y() is false: the owner's i() runs and true is returned.
        this.a.i();
        return true;
    }

    @Override
    public final void c() {

        // Acts only when b() set the flag, and clears it so the owner is notified once.
        if (this.b) {
            this.b = false;
            this.a.f(new zzaan$zza(this) {
                @Override
                public final void b() {
                    zzaai.this.a.n.a(null);
                }
            });
        }
    }

    @Override
    public final void E(Bundle connectionHint) {
    }

    @Override
    public final void M(ConnectionResult connectionResult, Api<?> api, int i) {}

    @Override
    public final void O() {
    }
}
