/*
 * Parcelable that holds an int and a DriveId: writeToParcel writes them under field ids 1 and 2,
 * and zzahx reads them back by the same ids.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;
import com.google.android.gms.drive.DriveId;

public class zzahw extends zza
{
  public static final Parcelable.Creator<zzahw> CREATOR = new zzahx();
  final DriveId b;
  final int a;

  zzahw(int paramInt, DriveId paramDriveId)
  {
    this.a = paramInt;
    this.b = paramDriveId;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The value i from zzc.u goes back into zzc.c after both fields, so every field write has to
    // stay between those two calls.
    int i = zzc.u(paramParcel);
    zzc.x(paramParcel, 1, this.a);
    // The flags given to writeToParcel are passed unchanged to zzc.i for the nested DriveId.
    zzc.i(paramParcel, 2, this.b, paramInt, false);
    zzc.c(paramParcel, i);
  }
}
