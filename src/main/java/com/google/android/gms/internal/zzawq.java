/*
 * Rebuilds a zzawk.zzc from a parcel with an int at id 1 and a string at id 2, collecting the ids
 * actually present into fieldIds for the constructor.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.HashSet;

public class zzawq
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = zzb.h(parcel);
    HashSet<Integer> fieldIds = new HashSet<>();
    int version = 0;
    String text = null;
    // The position is tested before each header is read, so when end equals the current position
    // the result has version 0, null text and an empty set.
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      int fieldId = 0xffff & header;
      switch (fieldId)
      {
      default:
        zzb.i(parcel, header);
        break;
      case 1:
        version = zzb.n(parcel, header);
        fieldIds.add(1);
        break;
      case 2:
        text = zzb.v(parcel, header);
        fieldIds.add(2);
      }
    }
    if (parcel.dataPosition() != end)
      throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    return new zzawk.zzc(fieldIds, version, text);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zzawk.zzc[size];
  }
}
