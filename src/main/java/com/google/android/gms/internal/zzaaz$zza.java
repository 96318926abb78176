/*
 * A handler on the holder's looper that hands each posted notifier to `zzaaz.c`. Before
 * delivering, it passes `message.what == 1` to `zzac.e`.
 */
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.internal.zzac;

final class zzaaz$zza extends Handler
{
  final zzaaz a;

  public zzaaz$zza(zzaaz holder, Looper looper)
  {
    super(looper);
    this.a = holder;
  }

  @Override
  public final void handleMessage(Message message)
  {
    zzac.e(message.what == 1);
    this.a.c((zzaaz$zzc)message.obj);
  }
}
