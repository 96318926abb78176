/*
 * Overrides o1 from zzaxu.zza with an empty body, ignoring each zzayb.
 */
package com.google.android.gms.internal;

public class zzaxr extends zzaxu.zza
{
  @Override
  public void o1(zzayb response)
  {
  }

}
