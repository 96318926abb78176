/*
 * Tracks pending results and task sources in two weak, synchronized maps, each with a Boolean
 * flag, so they can be failed in bulk. g() fails only the flagged entries with zzaap.k. h() fails
 * every entry with zzabq.c. f() reports whether anything is still tracked.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.PendingResult$zza;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class zzaad{

    /**
     * Weak keys let an entry vanish once its key is otherwise unreachable; synchronizedMap guards
     * only single calls.
     */
    final Map<zzzx<?>, Boolean> a = Collections.synchronizedMap(new WeakHashMap());
    final Map<TaskCompletionSource<?>, Boolean> b = Collections.synchronizedMap(new WeakHashMap());

    private void d(boolean all, Status status) {
        HashMap resultsCopy;
        // Copies are taken under each map's lock because iterating a synchronized map needs it.
        // Failing a result can also remove that result from the map while the loop runs.
        synchronized (this.a) {
            resultsCopy = new HashMap(this.a);
        }
        HashMap tasksCopy;
        synchronized (this.b) {
            tasksCopy = new HashMap(this.b);
        }
        Iterator iterator = resultsCopy.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            // When all is false, only entries whose flag is true are failed; for example,
            // {r1:true, r2:false} fails r1 only.
            boolean matches = all;
            if (!all) {
                matches = ((Boolean)entry.getValue()).booleanValue();
            }
            if (matches)
                ((zzzx)entry.getKey()).f(status);
        }
        iterator = tasksCopy.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (!all)
            {
                boolean matches = ((Boolean)entry.getValue()).booleanValue();
                if (!matches) {
                    continue;
                }
            }
            ((TaskCompletionSource)entry.getKey()).d(new com.google.android.gms.common.api.zza(status));
        }
    }

    final void b(zzzx<? extends Result> result, boolean flag)
    {
        this.a.put(result, flag);
        // Drops the result from the map once it completes, so a finished result is not failed
        // again.
        result.h(new PendingResult$zza() {
            @Override
            public final void a(Status status) {
                zzaad.this.a.remove(result);
            }
        });
    }

    final void c(boolean flag)
    {
        this.b.put(null, Boolean.valueOf(flag));
        throw null;
    }

    final boolean f()
    {
        // True while either map still holds any entry.
        return !this.a.isEmpty() || !this.b.isEmpty();
    }

    public final void g()
    {
        d(false, zzaap.k);
    }

    public final void h() {
        d(true, zzabq.c);
    }
}
