/*
 * Holds immutable optional sign-in settings. The only constructor sets every field to false or
 * null, and the static i is the shared default instance.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api;

public final class zzaxo
  implements Api.ApiOptions.Optional
{
  public static final zzaxo i;
  private final String c;

  private final boolean d;
  private final boolean f;
  private final boolean b;
  private final Long h;
  private final boolean a;
  private final String e;
  private final Long g;

  static
  {
        new zza();
      i = new zzaxo();
    
  }

  zzaxo()
  {
    this.a = false;
    this.b = false;
    this.c = null;
    this.d = false;
    this.f = false;
      this.e = null;
    this.g = null;
    this.h = null;
  }

  /**
   * Getter names do not match field names: f reads d, b reads f, e reads b, d reads h, a reads a,
   * c reads g, h reads e and g reads c.
   */
  public final boolean f()
  {
    return this.d;
  }

  public final boolean b()
  {
    return this.f;
  }

  public final boolean e()
  {
    return this.b;
  }

  public final Long d()
  {
    return this.h;
  }

  public final boolean a()
  {
    return this.a;
  }

  public final Long c()
  {
    return this.g;
  }
  
  public final String h()
  {
    return this.e;
  }
  
  public final String g()
  {
    return this.c;
  }

  public static final class zza
  {
  }
  
}
