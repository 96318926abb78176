/*
 * Holds one shared instance of each of six metadata field classes as static constants. Constant c
 * holds zzalj$zzd ("modified") and d holds zzalj$zzc ("modifiedByMe").
 */
package com.google.android.gms.internal;

public class zzalj {
    public static final zzalj$zza a = new zzalj$zza();
    public static final zzalj$zzb b = new zzalj$zzb();
    public static final zzalj$zzd c = new zzalj$zzd();
    public static final zzalj$zzc d = new zzalj$zzc();
    public static final zzalj$zzf e = new zzalj$zzf();
    public static final zzalj$zze f = new zzalj$zze();
}
