/*
 * Turns each incoming GCM message into a system notification. onMessageReceived reads title, text
 * and optional link fields from the bundle, picks the intent to open, may download a large icon,
 * posts the notification, and then passes any message id to the subclass. Subclasses supply the
 * default activity and the handling of message ids.
 */
package fi.braretec.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import fi.braretec.battleprequel.R;

import java.io.InputStream;
import java.net.URL;

public abstract class AbstractGcmListenerService extends GcmListenerService {

	@Override
	public final void onMessageReceived(final String from, final Bundle bundle) {
		Log.d("MyGcmListenerService", "from: " + from + " bundle: " + bundle.toString());

		String messageId = null;
		String title, text, largeIconUrl, openUrl, openGame;
		title = bundle.getString("title");
		text = bundle.getString("text");
		openUrl = bundle.getString("openUrl");
		largeIconUrl = bundle.getString("largeIconUrl");
		openGame = bundle.getString("openGame");
		messageId = bundle.getString("messageId");

		Context context = getBaseContext();

		Intent intent = new Intent(context, this.getActivityClass());
		if (openUrl != null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		} else if (openGame != null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + openGame));
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		}

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder = builder.setContentTitle(title);
		builder = builder.setContentText(text);
		builder = builder.setSmallIcon(R.drawable.icon);
		builder = builder.setDefaults(Notification.DEFAULT_LIGHTS);
		builder = builder.setAutoCancel(true);

		if (largeIconUrl != null) {
			try {
				// The icon is fetched on the calling thread; any failure is printed and the
				// notification is posted without a large icon.
				InputStream in = new URL(largeIconUrl).openStream();
				try {
					Bitmap icon = BitmapFactory.decodeStream(in);
					builder.setLargeIcon(icon);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent is updated with
		// this intent rather than a second one being made.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder = builder.setContentIntent(contentIntent);
		// The same id on every call makes each new message replace the previous notification
		// rather than add another.
		nm.notify(1234, builder.build());

		// The id is handed on only after the notification has been posted.
		if (messageId != null) {
			this.handleMessageId(messageId);
		}
	}

	public abstract Class<?> getActivityClass();

	public abstract void handleMessageId(String messageId);
}
