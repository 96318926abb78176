/*
 * A map key that identifies a listener by object identity together with a type string that is
 * always "NO_TYPE".
 */
package com.google.android.gms.internal;

public final class zzaaz$zzb<L>
{
  private final L a;
  private final String b;

  zzaaz$zzb(Object listener)
  {
    this.a = (L)listener;
    this.b = "NO_TYPE";
  }

  @Override
  public final boolean equals(Object other)
  {
    if (this == other)
      return true;
    if (!(other instanceof zzaaz$zzb))
      return false;
    zzaaz$zzb key = (zzaaz$zzb)other;
    // Uses `==`, not `equals`, so two distinct but equal listeners give different keys.
    return this.a == key.a && this.b.equals(key.b);
  }

  @Override
  public final int hashCode()
  {
    // The identity hash agrees with the `==` test in `equals`.
    return 31 * System.identityHashCode(this.a) + this.b.hashCode();
  }
}
