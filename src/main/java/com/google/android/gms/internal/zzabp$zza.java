/*
 * A handler that dispatches on `what`. Case 0 carries a PendingResult. Case 1 carries a
 * RuntimeException, which is logged and rethrown on this handler's thread. Any other value is
 * logged as unknown.
 */
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;

final class zzabp$zza extends Handler
{
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      Log.e("TransformedResultImpl", "TransformationResultHandler received unknown message type: " + message.what);
      break;
    case 0:
      PendingResult pendingResult = (PendingResult)message.obj;
      throw new NullPointerException();
    case 1:
      RuntimeException exception = (RuntimeException)message.obj;
      // `String.valueOf` turns a null message into "null", so only an empty message gives the bare
      // prefix. For example, "boom" gives "...worker thread: boom".
      String detail = String.valueOf(exception.getMessage());
      String text;
      if (detail.length() != 0)
        text = "Runtime exception on the transformation worker thread: ".concat(detail);
      else
        text = new String("Runtime exception on the transformation worker thread: ");
      Log.e("TransformedResultImpl", text);
      // The exception is rethrown on the handler's looper thread, not on the worker that caused
      // it.
      throw exception;
    }
  }
}
