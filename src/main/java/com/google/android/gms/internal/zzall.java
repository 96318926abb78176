/*
 * Keeps two static metadata field instances: a zzg built with no arguments and a zzb built from
 * "isPinnable" and 4300000.
 */
package com.google.android.gms.internal;

public class zzall {
    public static final com.google.android.gms.drive.metadata.internal.zzg a = new com.google.android.gms.drive.metadata.internal.zzg();
    public static final com.google.android.gms.drive.metadata.internal.zzb b = new com.google.android.gms.drive.metadata.internal.zzb("isPinnable", 4300000);
}
