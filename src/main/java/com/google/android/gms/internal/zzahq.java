/*
 * DrivePreferencesApi implementation class that declares no members of its own.
 */
package com.google.android.gms.internal;

import com.google.android.gms.drive.DrivePreferencesApi;

public class zzahq
  implements DrivePreferencesApi
{
}
