/*
 * An abstract type with no members, generic over an Api$zzb subtype and a listener type L.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api$zzb;

public abstract class zzabr<A extends Api$zzb, L>
{
}
