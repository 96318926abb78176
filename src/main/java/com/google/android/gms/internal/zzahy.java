/*
 * FileUploadPreferences parcelable with a final int a and mutable b, c and d; writeToParcel writes
 * a, b and c under field ids 1 to 3 and the boolean d under 4.
 */
package com.google.android.gms.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzc;
import com.google.android.gms.drive.FileUploadPreferences;

public final class zzahy extends zza
  implements FileUploadPreferences
{
  public static final Parcelable.Creator<zzahy> CREATOR = new zzahz();
  /**
   * Unlike a, these fields are not final, so a later writeToParcel sends whatever values they hold
   * at that moment.
   */
  int c;
  boolean d;
  int b;
  final int a;

  /**
   * The parameters come in the order a, b, c, d, which differs from the order in which the fields
   * are declared.
   */
  zzahy(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean)
  {
    this.a = paramInt1;
    this.b = paramInt2;
    this.c = paramInt3;
    this.d = paramBoolean;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The value i from zzc.u goes back into zzc.c after all four fields, so the writes must stay
    // between those calls.
    int i = zzc.u(paramParcel);
    zzc.x(paramParcel, 1, this.a);
    zzc.x(paramParcel, 2, this.b);
    zzc.x(paramParcel, 3, this.c);
    zzc.m(paramParcel, 4, this.d);
    zzc.c(paramParcel, i);
  }
}
