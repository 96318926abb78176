/*
 * Rebuilds a zzaxp from a parcel: an int version at id 1, an int result code at id 2 and an Intent
 * at id 3 read with Intent.CREATOR.
 */
package com.google.android.gms.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

public class zzaxq
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = zzb.h(parcel);
    int resultCode = 0;
    int version = 0;
    Intent intent = null;
    // Unlike the zzawk readers, no set of seen ids is kept here, so a missing field just leaves
    // version or code at 0 and the intent null.
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xffff & header)
      {
      default:
        zzb.i(parcel, header);
        break;
      case 1:
        version = zzb.n(parcel, header);
        break;
      case 2:
        resultCode = zzb.n(parcel, header);
        break;
      case 3:
        intent = zzb.e(parcel, header, Intent.CREATOR);
      }
    }
    if (parcel.dataPosition() != end)
      throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    return new zzaxp(version, resultCode, intent);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zzaxp[size];
  }
}
