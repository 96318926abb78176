/*
 * Rebuilds a zzawk.zzf from a parcel of ten tagged fields: an int version at id 1, strings at ids
 * 2 to 6, 8 and 9, a boolean at id 7 and an int at id 10. Each id read is added to fieldIds, and
 * the values go to the constructor in id order.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.HashSet;

public class zzaws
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
    // Absent fields keep these defaults: null strings, false for flag and 0 for the ints. Only
    // fieldIds distinguishes them from sent values.
    boolean flag = false;
    String sixth = null;
    String seventh = null;
    int number = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xffff & header)
      {
      // Any id outside 1 to 10 goes to zzb.i and is not recorded; after masking, ids range from 0
      // to 65535.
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
        flag = zzb.l(parcel, header);
        fieldIds.add(7);
        break;
      case 8:
        sixth = zzb.v(parcel, header);
        fieldIds.add(8);
        break;
      case 9:
        seventh = zzb.v(parcel, header);
        fieldIds.add(9);
        break;
      case 10:
        number = zzb.n(parcel, header);
        fieldIds.add(10);
      }
    }
    if (parcel.dataPosition() != end)
      throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    return new zzawk.zzf(fieldIds, version, first, second, third, fourth, fifth, flag, sixth, seventh, number);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zzawk.zzf[size];
  }
}
