package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * The notification builder the push service uses: title, text, small and large icon, the
 * tap intent and auto-cancel. {@link #B} holds the defaults and flags the caller sets
 * directly; {@link #a()} builds the notification.
 */
public class ax {

    /** The notification under construction; callers set its defaults and flags. */
    public Notification B = new Notification();

    /** The large icon, or null. */
    public Bitmap g;

    private final Context context;
    private CharSequence title;
    private CharSequence text;
    private PendingIntent contentIntent;

    public ax(Context context) {
        this.context = context;
        this.B.when = System.currentTimeMillis();
    }

    /** Sets the title. */
    public ax a(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Sets the text. */
    public ax b(CharSequence text) {
        this.text = text;
        return this;
    }

    /** Sets the small icon. */
    public ax a(int icon) {
        this.B.icon = icon;
        return this;
    }

    /** Sets whether a tap dismisses the notification. */
    public ax a(boolean autoCancel) {
        if (autoCancel) {
            this.B.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            this.B.flags &= ~Notification.FLAG_AUTO_CANCEL;
        }
        return this;
    }

    /** Sets the intent sent on a tap. */
    public ax a(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    /** Builds the notification. */
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(this.context)
                .setWhen(this.B.when)
                .setSmallIcon(this.B.icon)
                .setContentTitle(this.title)
                .setContentText(this.text)
                .setContentIntent(this.contentIntent)
                .setLargeIcon(this.g)
                .setDefaults(this.B.defaults);
        Notification notification = builder.build();
        notification.flags |= this.B.flags;
        return notification;
    }
}
