/*
 * Rebuilds a zzawk.zzd from a parcel holding an int version at id 1 and six strings at ids 2 to 7,
 * noting each id seen in fieldIds. The strings reach the constructor in id order, so first is id 2
 * and sixth is id 7.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.HashSet;

public class zzawr
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = zzb.h(parcel);
    HashSet<Integer> fieldIds = new HashSet<>();
    int version = 0;
    String first = null;
    String second = null;
    String third = null;
    String fourth = null;
    String fifth = null;
    String sixth = null;
    // A field missing from the parcel leaves its string null. A duplicated id keeps its last value
    // and is recorded once, because fieldIds is a set.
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
        fieldIds.add(1);
        break;
      case 2:
        first = zzb.v(parcel, header);
        fieldIds.add(2);
        break;
      case 3:
        second = zzb.v(parcel, header);
        fieldIds.add(3);
        break;
      case 4:
        third = zzb.v(parcel, header);
        fieldIds.add(4);
        break;
      case 5:
        fourth = zzb.v(parcel, header);
        fieldIds.add(5);
        break;
      case 6:
        fifth = zzb.v(parcel, header);
        fieldIds.add(6);
        break;
      case 7:
        sixth = zzb.v(parcel, header);
        fieldIds.add(7);
      }
    }
    // Reading stops when the position reaches end. Landing beyond it means a field overran the
    // bounds, and the parse throws instead of returning what it has read.
    if (parcel.dataPosition() != end)
      throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    return new zzawk.zzd(fieldIds, version, first, second, third, fourth, fifth, sixth);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zzawk.zzd[size];
  }
}
