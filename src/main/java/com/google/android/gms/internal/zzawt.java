/*
 * Rebuilds a zzawk.zzg from a parcel with an int at id 1, a boolean at id 2 and a string at id 3,
 * recording the ids found in fieldIds.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.HashSet;

public class zzawt
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = zzb.h(parcel);
    HashSet<Integer> fieldIds = new HashSet<>();
    String text = null;
    boolean flag = false;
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
        flag = zzb.l(parcel, header);
        fieldIds.add(2);
        break;
      case 3:
        text = zzb.v(parcel, header);
        fieldIds.add(3);
      }
    }
    if (parcel.dataPosition() != end)
      throw new zzb.zza(Concat.withNumber(37, "Overread allowed size end=", end), parcel);
    // The arguments follow id order (version, flag, text) even though the locals are declared in a
    // different order. A missing id leaves false or null.
    return new zzawk.zzg(fieldIds, version, flag, text);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new zzawk.zzg[size];
  }
}
