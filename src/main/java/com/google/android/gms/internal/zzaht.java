/*
 * Parcelable that holds an int and an IBinder: writeToParcel writes them under field ids 1 and 2,
 * and zzahu reads them back by the same ids.
 */
package com.google.android.gms.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;

public class zzaht extends zza
{
  public static final Parcelable.Creator<zzaht> CREATOR = new zzahu();
  final IBinder b;
  final int a;

  zzaht(int paramInt, IBinder paramIBinder)
  {
    this.a = paramInt;
    this.b = paramIBinder;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The value i from zzc.u goes back into zzc.c after both fields, so every field write has to
    // stay between those two calls.
    int i = zzc.u(paramParcel);
    zzc.x(paramParcel, 1, this.a);
    zzc.h(paramParcel, 2, this.b);
    zzc.c(paramParcel, i);
  }
}
