/*
 * Class with no members, so there is no code in it that can run.
 */
package com.google.android.gms.internal;

final class zzahv$zza$1
{
}
