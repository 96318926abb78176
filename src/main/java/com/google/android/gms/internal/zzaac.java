/*
 * Runs a group of API clients as one unit behind a shared lock. The constructor wraps each client
 * in a zzaab keyed by its Api$zzc, and c() starts one task over all wrappers. zzaac$zza writes
 * that task's outcome into j, k and l under the same lock. a() reads this state to tell whether
 * the last attempt succeeded, b() clears it, and N() forwards requests to the wrapper for their
 * key. Threads waiting for an outcome use condition h, which each state change signals.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api$zza;
import com.google.android.gms.common.api.Api$zzb;
import com.google.android.gms.common.api.Api$zzc;
import com.google.android.gms.common.api.Api$zze;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.tasks.Task;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class zzaac implements zzaau {
    /**
     * Set while an attempt runs and left set after success. c() does nothing while it is true, and
     * only b() or a failure clear it.
     */
    boolean j;
    /**
     * Per-client results of the last finished attempt; null before one finishes or after b().
     */
    Map<zzzs<?>, ConnectionResult> k;
    /**
     * Failure chosen from k, or null when the attempt succeeded.
     */
    ConnectionResult l;

    /**
     * Maps each Api$zzc key to its zzaab wrapper; the constructor fills it once.
     */
    final HashMap a = new HashMap();
    final Lock e;
    final com.google.android.gms.common.zzc g;
    final zzaal d;
    final Condition h;
    final Map<Api<?>, Integer> b;
    final com.google.android.gms.common.internal.zzg i;
    private final Looper f;
    private final zzaap c;

    public zzaac(Context context, Lock lock, Looper looper, com.google.android.gms.common.zzc availability, Map<Api$zzc<?>,
            Api$zze> clients, com.google.android.gms.common.internal.zzg clientSettings, Map<Api<?>, Integer> modes, Api$zza<? extends zzaxn, zzaxo> clientBuilder, ArrayList<zzzy> listeners, zzaal owner){
        this.e = lock;
        f = looper;
        // Taken from the passed lock, so waiters and signalers must hold that same lock.
        this.h = lock.newCondition();
        this.g = availability;
        this.d = owner;
        this.b = modes;
        this.i = clientSettings;
        // Maps each API's d() key back to the API so that client entries can be matched to it.
        HashMap apisByKey = new HashMap();
        Iterator iterator = modes.keySet().iterator();
        Api api;
        while (iterator.hasNext())
        {
            api = (Api)iterator.next();
            apisByKey.put(api.d(), api);
        }
        HashMap listenersByApi = new HashMap();
        iterator = listeners.iterator();
        zzzy listener;
        while (iterator.hasNext()) {
            listener = (zzzy)iterator.next();
            // Keyed by the listener's a field; when there are duplicates, the last listener wins.
            listenersByApi.put(listener.a, listener);
        }
        iterator = clients.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // A client key with no API in modes gets a null api here, and so a null listener too.
            api = (Api)apisByKey.get(entry.getKey());
            Api$zze client = (Api$zze)entry.getValue();
            listener = (zzzy)listenersByApi.get(api);
            this.a.put((Api$zzc)entry.getKey(), new zzaab(context, api, looper, client, listener, clientSettings, clientBuilder));
        }
        this.c = zzaap.q();
    }

    @Override
    public final <A extends Api$zzb, T extends zzzv$zza<? extends Result, A>> T N(T request) {
        // Registers the request with the owner before it is dispatched.
        this.d.y.b(request);

        com.google.android.gms.common.api.zzc apiClient = (com.google.android.gms.common.api.zzc)this.a.get(request.u());

        apiClient.c(request);
        // Returns the same request object so the caller can keep using it.
        return request;
    }

    @Override
    public final boolean a() {
        this.e.lock();
        try
        {
            boolean connected;
            // True only when an attempt has finished (k set) and a() found nothing blocking (l
            // null).
            if ((this.k != null) && (this.l == null)) {
                connected = true;
            } else {
                connected = false;
            }
            return connected;
        }
        finally {
            this.e.unlock();
        }
    }

    @Override
    public final void b() {
        this.e.lock();
        try {
            // Resets every field so the next c() starts a fresh attempt.
            this.j = false;
            this.k = null;
            this.l = null;
            this.h.signalAll();
        } finally {
            this.e.unlock();
        }
    }

    @Override
    public final void c() {
        this.e.lock();
        try
        {
            // Repeat calls are ignored while an attempt is pending or after one has succeeded.
            if (!this.j)
            {
                this.j = true;
                // Clears earlier results so a() reports false until this attempt finishes.
                this.k = null;
                this.l = null;
                zzaac$zza callback = new zzaac$zza(this);
                zzact executor = new zzact(this.f);
                Task<Void> task = this.c.c(this.a.values());
                // The same callback is registered with both listener methods, using the executor
                // built from the constructor's looper.
                task.b(executor, callback);
                task.a(executor, callback);
            }
        }
        finally {
            this.e.unlock();
        }
    }

    @Override
    public final void d(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args) {}
}
