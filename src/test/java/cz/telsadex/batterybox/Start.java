/*
 * Prints the notifications that the push given in -Dpush posts, for manual runs. The property's
 * "key=value" pairs, separated by commas, become string extras for the GCM listener service. Each
 * posted notification is printed with its extras and its tap intent.
 */
package cz.telsadex.batterybox;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The README's start: prints what the push in -Dpush posts. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Browser browser = Robolectric.buildActivity(Browser.class).setup().get();
        Intent push = new Intent();
        for (String pair : System.getProperty("push").split(",")) {
            // A pair without "=" throws an index error, and any text after a second "=" is
            // dropped.
            push.putExtra(pair.split("=")[0], pair.split("=")[1]);
        }
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
        for (Notification n : shadowOf(browser.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println(n + "\n" + n.extras + "\ntap opens " + shadowOf(n.contentIntent).getSavedIntent().toUri(0));
        }
    }
}
