/*
 * Event callback that takes the DriveEvent from a zzajc parcel through V2 and passes to zzac.d
 * whether its getType equals 0.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.drive.events.DriveEvent;

public class zzahv extends zzaim$zza
{
  @Override
  public final void r2(zzajc paramEventParcel)
  {
    DriveEvent localDriveEvent = paramEventParcel.V2();
    zzac.d(localDriveEvent.getType() == 0);
    localDriveEvent.getType();
    throw null;
  }
}
