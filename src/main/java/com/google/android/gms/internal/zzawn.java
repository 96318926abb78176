/*
 * Rebuilds a zzawk.zzb from a parcel. createFromParcel reads tagged fields until the position
 * reaches the end value from zzb.h, notes each id it saw in fieldIds, and passes the values to the
 * constructor. Ids 1 and 4 are ints, and ids 2 and 3 are nested objects read through the zza and
 * zzb CREATORs.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.HashSet;

public class zzawn
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = zzb.h(parcel);
    HashSet<Integer> fieldIds = new HashSet<>();
    zzawk.zzb.zza firstPart = null;
    zzawk.zzb.zzb secondPart = null;
    int version = 0;
    int extra = 0;
    // Fields may arrive in any order. An id that repeats overwrites the earlier value but stays
    // one entry in the set, and absent ids keep 0 or null.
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
        firstPart = zzb.e(parcel, header, zzawk.zzb.zza.CREATOR);
        fieldIds.add(2);
        break;
      case 3:
        secondPart = zzb.e(parcel, header, zzawk.zzb.zzb.CREATOR);
        fieldIds.add(3);
        break;
      case 4:
        extra = zzb.n(parcel, header);
        fieldIds.add(4);
      }
    }
    if (parcel.dataPosition() != end)
      throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    return new zzawk.zzb(fieldIds, version, firstPart, secondPart, extra);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zzawk.zzb[size];
  }
}
