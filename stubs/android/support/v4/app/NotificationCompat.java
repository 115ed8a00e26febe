package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/** Stand-in for the support library's NotificationCompat under the shrunk names that the code calls. */
public class NotificationCompat {
    public static class Builder extends Notification.Builder {
        public Builder(Context context) { super(context); }
        public void a(int color) { setColor(color); }
        public void b(int icon) { setSmallIcon(icon); }
        public void c(CharSequence title) { setContentTitle(title); }
        public void a(boolean autoCancel) { setAutoCancel(autoCancel); }
        public void c(boolean ongoing) { setOngoing(ongoing); }
        public void a(PendingIntent intent) { setContentIntent(intent); }
        public void setStyle(BigTextStyle style) { setStyle(style.style); }
        public Notification a() { return build(); }
    }

    public static class BigTextStyle {
        private final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public void a(CharSequence text) { style.bigText(text); }
    }
}
