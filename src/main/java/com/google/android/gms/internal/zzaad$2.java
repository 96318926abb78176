/*
 * Completion listener that removes its TaskCompletionSource from zzaad's task map once the task
 * finishes.
 */
package com.google.android.gms.internal;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.TaskCompletionSource;

class zzaad$2
        implements OnCompleteListener<Object>
{
  TaskCompletionSource a;
  zzaad b;

  @Override
  public final void a()
  {
    this.b.b.remove(this.a);
  }
}
