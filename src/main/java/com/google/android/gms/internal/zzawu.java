/*
 * Rebuilds a zzawk.zzh from a parcel with ints at ids 1, 3 and 6 and strings at ids 4 and 5,
 * recording each id read in fieldIds.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.HashSet;

public class zzawu
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = zzb.h(parcel);
    HashSet fieldIds = new HashSet();
    int version = 0;
    String otherText = null;
    String text = null;
    int number = 0;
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
      // Id 3 is still added to fieldIds even though its value is not kept, so the set can hold an
      // id with no matching constructor argument.
      case 3:
        // read and discarded
        zzb.n(parcel, header);
        fieldIds.add(3);
        break;
      case 4:
        otherText = zzb.v(parcel, header);
        fieldIds.add(4);
        break;
      case 5:
        text = zzb.v(parcel, header);
        fieldIds.add(5);
        break;
      case 6:
        number = zzb.n(parcel, header);
        fieldIds.add(6);
      }
    }
    if (parcel.dataPosition() != end)
      throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    // The arguments are not in id order: text from id 5 and number from id 6 come before otherText
    // from id 4.
    return new zzawk.zzh(fieldIds, version, text, number, otherText);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zzawk.zzh[size];
  }
}
