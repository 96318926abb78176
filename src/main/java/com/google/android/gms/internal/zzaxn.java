/*
 * Extends the Api.zze client contract with four more methods, including one taking zzaxu callbacks
 * and one taking a zzr.
 */
package com.google.android.gms.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.zzr;

public interface zzaxn extends Api.zze
{
      public abstract void c();

      public abstract void e(zzaxu callbacks);

      public abstract void h(zzr account, boolean flag);

      public abstract void k();
      
}
