/*
 * Carries a version, an int result code and an optional Intent as a parcelable Result.
 * writeToParcel writes them as ids 1, 2 and 3, the same ids zzaxq reads back.
 */
package com.google.android.gms.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;

public class zzaxp extends zza
  implements Result
{
  public static final Parcelable.Creator<zzaxp> CREATOR = new zzaxq();
  final int a;
  private int b;
  private Intent c;

  public zzaxp() {
      a = 2;
    b = 0;
    c = null;
    
  }

  zzaxp(int version, int resultCode, Intent intent)
  {
    this.a = version;
    this.b = resultCode;
    this.c = intent;
  }

  public final int V2()
  {
    return this.b;
  }

  public final Intent W2()
  {
    return this.c;
  }

  @Override
  public final Status k()
  {
    // Only code 0 maps to Status.e; any other value, such as -1 or 1, yields Status.i.
    if (this.b == 0)
      return Status.e;
    return Status.i;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int start = zzc.u(parcel);
    zzc.x(parcel, 1, this.a);
    zzc.x(parcel, 2, V2());
    zzc.i(parcel, 3, W2(), flags, false);
    zzc.c(parcel, start);
  }
}
