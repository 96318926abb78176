package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zzb;

/**
 * Generic over API client type A and result type TResult; it has no members.
 */
public abstract class zzabn<A extends Api$zzb, TResult>
{
}
