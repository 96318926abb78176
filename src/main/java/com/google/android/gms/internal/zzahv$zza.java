/*
 * Handler that passes Drive events on to listeners on the thread of its Looper: a message with
 * what 1 carries a Pair of a zzh listener and a DriveEvent, and the event's getType chooses which
 * listener interface to cast to and call.
 */
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.events.ChangeEvent;
import com.google.android.gms.drive.events.ChangeListener;
import com.google.android.gms.drive.events.CompletionEvent;
import com.google.android.gms.drive.events.CompletionListener;
import com.google.android.gms.drive.events.DriveEvent;
import com.google.android.gms.drive.events.zzb;
import com.google.android.gms.drive.events.zzd;
import com.google.android.gms.drive.events.zzh;
import com.google.android.gms.drive.events.zzk;
import com.google.android.gms.drive.events.zzm;
import com.google.android.gms.drive.events.zzn;

class zzahv$zza extends Handler
{
  @Override
  public final void handleMessage(Message paramMessage)
  {
    int i = paramMessage.what;
    Pair localPair;
    zzh localListener;
    DriveEvent localDriveEvent;
    switch (i)
    {
    // Any what other than 1 is not dispatched; zzahp.e is called instead.
    default:
      zzahp.e();
      return;
    case 1:
    }
    // The Pair's first element must be a zzh and its second a DriveEvent, otherwise these casts
    // throw.
    localPair = (Pair)paramMessage.obj;
    localListener = (zzh)localPair.first;
    localDriveEvent = (DriveEvent)localPair.second;
    switch (localDriveEvent.getType())
    {
    // Types 5 to 7 and any type without a case are logged through zzahp.b as an unexpected event.
    case 5:
    case 6:
    case 7:
    default:
      String str = String.valueOf(localDriveEvent);
      // 18 is the length of "Unexpected event: ", so the builder is sized for that prefix plus the
      // event's text.
      zzahp.b("EventCallback", new StringBuilder(18 + str.length()).append("Unexpected event: ").append(str).toString());
      return;
    // Type 1 goes to ChangeListener.a and type 2 to CompletionListener.c, so the listener must
    // implement the interface that matches the event type.
    case 1:
      ((ChangeListener)localListener).a((ChangeEvent)localDriveEvent);
      return;
    case 2:
      DriveEvent localDriveEvent2 = localDriveEvent;
      ((CompletionListener)localListener).c((CompletionEvent)localDriveEvent2);
      return;
    // Type 3 reads a DataHolder via W2 from the event as a zzk, and a null holder skips the
    // MetadataBuffer.
    case 3:
      zzm localCastListener = (zzm)localListener;
      DataHolder localDataHolder = ((zzk)localDriveEvent).W2();
      if (localDataHolder != null)
      {
        new MetadataBuffer(localDataHolder);
      }
      return;
    // Type 4 goes to the b method of the zzd listener, with the event cast to zzb.
    case 4:
      ((zzd)localListener).b((zzb)localDriveEvent);
      return;
    // Type 8 leaves the switch and reaches the code below, which reads the zzn event's V2 holder.
    case 8:
    }
    zzafz localChangeSetHolder = ((zzn)localDriveEvent).V2();
    new zzafx(localChangeSetHolder);
  }
}
