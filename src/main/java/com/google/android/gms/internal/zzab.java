/*
 * Overrides `zzk.c`: it casts the value to String and then throws NullPointerException.
 */
package com.google.android.gms.internal;

public class zzab extends zzk
{
  @Override
  protected final void c(Object value)
  {
    String text = (String)value;
    throw new NullPointerException();
  }
}
