/*
 * Owns one static ThreadPoolExecutor: core size 0, maximum 4, idle keep-alive 60 seconds, an
 * unbounded LinkedBlockingQueue, and threads from a zzacu factory given "GAC_Transform".
 */
package com.google.android.gms.internal;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class zzabg
{
  private static final ThreadPoolExecutor a = new ThreadPoolExecutor(0, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new zzacu("GAC_Transform"));
}
