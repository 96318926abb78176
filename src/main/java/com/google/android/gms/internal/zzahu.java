/*
 * Rebuilds a zzaht from a Parcel by reading headers up to the bound i from zzb.h, taking field 1
 * as the int and field 2 as the IBinder.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Concat;

import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.common.internal.safeparcel.zzb$zza;

public class zzahu
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = zzb.h(paramParcel);
    // Fields missing from the parcel keep these defaults, 0 and null.
    int j = 0;
    Object localObject = null;
    while (paramParcel.dataPosition() < i)
    {
      int k = paramParcel.readInt();
      // the field id sits in the low 16 bits of the header
      switch (0xFFFF & k)
      {
      default:
        // Unknown field ids go to zzb.i and the loop continues, so extra fields do not stop
        // parsing.
        zzb.i(paramParcel, k);
        break;
      case 1:
        j = zzb.n(paramParcel, k);
        break;
      case 2:
        localObject = zzb.w(paramParcel, k);
      }
    }
    // Parsing must stop exactly at i; any other end position raises zzb$zza with the end value in
    // the message.
    if (paramParcel.dataPosition() != i)
      throw new zzb$zza(Concat.withNumber(37, "Overread allowed size end=", i), paramParcel);
    // Example: a parcel holding only field 1 with value 3 yields zzaht(3, null).
    return new zzaht(j, (IBinder)localObject);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new zzaht[paramInt];
  }
}
