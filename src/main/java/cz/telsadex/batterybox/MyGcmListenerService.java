/*
 * Turns each incoming GCM push message into a status-bar notification that opens Browser with the
 * toFavorites extra set. A message with a "bat" key becomes an ongoing notification with a
 * progress bar, and any other message becomes a dismissible one with the default notification
 * sound. Both kinds read "title", "text" and "id" from the message data, and the id decides which
 * earlier notification is replaced.
 */
package cz.telsadex.batterybox;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class MyGcmListenerService extends com.google.android.gms.gcm.GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        Intent intent = new Intent(this, Browser.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("toFavorites", true);
        int requestCode = 0;
        // Request code 0 with FLAG_UPDATE_CURRENT means every message reuses one PendingIntent,
        // and its extras are overwritten with this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode , intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (data.containsKey("bat")) { // battery charge styled notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            int colorAccent = 0xffdaff00;
            builder.setColor(colorAccent);
            builder.setSmallIcon(R.drawable.ic_battery);
            builder.setContentTitle(data.getString("title"));
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(data.getString("text"));
            builder.setStyle(bigTextStyle);
            // Ongoing means the user cannot swipe the notification away.
            builder.setOngoing(true);
            // The "bat" value must be an integer string and is drawn as a determinate bar out of
            // 100, so "42" fills 42 of 100.
            builder.setProgress(100, Integer.parseInt(data.getString("bat")), false);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The "bat" tag means a battery notification with id 3 replaces only an earlier
            // battery notification with id 3, not a standard one with the same id.
            notificationManager.notify("bat",Integer.parseInt(data.getString("id")), builder.build());
        } else { // standard notification
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            int colorAccent = 0xffdaff00;
            builder.setColor(colorAccent);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setContentTitle(data.getString("title"));
            builder.setAutoCancel(true);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(data.getString("text"));
            builder.setStyle(bigTextStyle);
            builder.setSound(defaultSoundUri);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(Integer.parseInt(data.getString("id")), builder.build());
        }
    }
}
