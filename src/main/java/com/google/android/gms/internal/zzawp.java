/*
 * Rebuilds a zzawk.zzb.zzb from a parcel holding ints at ids 1, 2 and 4 and a string at id 3,
 * adding each id read to fieldIds.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.HashSet;

public class zzawp
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = zzb.h(parcel);
    HashSet<Integer> fieldIds = new HashSet<>();
    int version = 0;
    int number = 0;
    // text stays null when id 3 is absent, while the ints default to 0, so a missing int looks the
    // same as a sent zero except through fieldIds.
    String text = null;
    int extra = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header hold the field id
      int fieldId = 0xffff & header;
      switch (fieldId)
      {
      // Ids other than 1 to 4 go to zzb.i and are not recorded.
      default:
        zzb.i(parcel, header);
        break;
      case 1:
        version = zzb.n(parcel, header);
        fieldIds.add(1);
        break;
      case 2:
        number = zzb.n(parcel, header);
        fieldIds.add(2);
        break;
      case 3:
        text = zzb.v(parcel, header);
        fieldIds.add(3);
        break;
      case 4:
        extra = zzb.n(parcel, header);
        fieldIds.add(4);
      }
    }
    if (parcel.dataPosition() != end)
      throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    return new zzawk.zzb.zzb(fieldIds, version, number, text, extra);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zzawk.zzb.zzb[size];
  }
}
