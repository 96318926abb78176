/*
 * Exposes one row of a DataHolder as a Person; all behaviour comes from the zzc base class.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.plus.model.people.Person;

public final class zzawv extends com.google.android.gms.common.data.zzc
  implements Person
{
  public zzawv(DataHolder holder, int row)
  {
    super(holder, row);
  }
}
