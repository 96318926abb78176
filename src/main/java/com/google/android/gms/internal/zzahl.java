/*
 * Wraps a zzc source as DriveContents, where a() takes the ParcelFileDescriptor returned by the
 * source's V2 and closes it.
 */
package com.google.android.gms.internal;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.internal.zzac;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.zzc;

import java.io.IOException;

public class zzahl
  implements DriveContents
{
  private final zzc a;

  public zzahl(zzc paramSource)
  {
    // The source goes through zzac.j before it is stored in the final field, so a() always works
    // on this one source.
    this.a = ((zzc)zzac.j(paramSource));
  }

  @Override
  public final void a()
  {
    ParcelFileDescriptor localParcelFileDescriptor = this.a.V2();
    // When V2 returns null there is nothing to close and a() just returns; an IOException from
    // close is caught and ignored, so a() does not propagate it.
    if (localParcelFileDescriptor != null)
      try
      {
        localParcelFileDescriptor.close();
        return;
      }
      catch (IOException localIOException)
      {
      }
  }
}
