/*
 * Rebuilds a zzawk.zzb.zza from a parcel of three int fields at ids 1 to 3, recording each id it
 * finds in fieldIds and passing both to the constructor.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.HashSet;

public class zzawo
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = zzb.h(parcel);
    HashSet<Integer> fieldIds = new HashSet<>();
    int secondValue = 0;
    int firstValue = 0;
    int version = 0;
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
        firstValue = zzb.n(parcel, header);
        fieldIds.add(2);
        break;
      case 3:
        secondValue = zzb.n(parcel, header);
        fieldIds.add(3);
      }
    }
    // The loop stops as soon as the position reaches or passes end, so this catches a last field
    // that ran past it: with end 96 and a read finishing at 100, the exception carries end=96.
    if (parcel.dataPosition() != end)
      throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    return new zzawk.zzb.zza(fieldIds, version, firstValue, secondValue);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zzawk.zzb.zza[size];
  }
}
