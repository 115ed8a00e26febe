/*
 * Robolectric tests that drive push handling and token registration through services, then check
 * the notifications, HTTP requests, preferences and local broadcasts they produce. The push helper
 * starts the GCM listener service with an intent whose extras become the message data. The second
 * test routes every https connection through a handler that records each URL, so the registration
 * request can be checked and a later one made to fail.
 */
package cz.telsadex.batterybox;

import static android.app.Notification.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import com.google.android.gms.iid.InstanceID;
import java.io.*;
import java.net.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null bat leaves the extra out, which gives a standard push instead of a battery push.
     */
    private void push(String id, String bat) {
        Intent push = new Intent().putExtra("title", "Box").putExtra("text", "Charging").putExtra("id", id);
        if (bat != null) {
            push.putExtra("bat", bat);
        }
        Robolectric.buildService(MyGcmListenerService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void batteryAndStandardPushes() throws Exception {
        var posted = shadowOf(app.getSystemService(NotificationManager.class));
        push("7", "64");
        // Battery pushes are posted under the tag "bat", with the id string parsed to an int, so
        // "7" becomes 7.
        Notification n = posted.getNotification("bat", 7);
        assertEquals("Box", n.extras.getString(EXTRA_TITLE));
        assertEquals("Charging", n.extras.getString(EXTRA_BIG_TEXT));
        assertEquals(64, n.extras.getInt(EXTRA_PROGRESS));
        assertEquals(100, n.extras.getInt(EXTRA_PROGRESS_MAX));
        // Flags are exactly ongoing, without auto-cancel, so the battery notification stays until
        // it is replaced.
        assertEquals(FLAG_ONGOING_EVENT, n.flags);
        assertEquals("#Intent;launchFlags=0x4000000;component=cz.telsadex.batterybox/.Browser;B.toFavorites=true;end",
                shadowOf(n.contentIntent).getSavedIntent().toUri(0));

        push("7", "100");
        push("7", null);
        // The untagged notification 7 comes from the push without bat, and it carries auto-cancel
        // and the default sound.
        assertEquals(FLAG_AUTO_CANCEL, posted.getNotification(7).flags);
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, posted.getNotification(7).sound);
        assertThrows(NumberFormatException.class, () -> push("8", "full"));
        // The tagged "bat"/7 and the untagged 7 are separate entries, and the push whose bat is
        // "full" fails parsing without adding a third.
        assertEquals(2, posted.size());
        // Sending both tap intents checks that they fire without throwing.
        n.contentIntent.send();
        posted.getNotification(7).contentIntent.send();
    }

    @Test
    public void tokenRefreshRegistersAgain() {
        List<URL> sent = new ArrayList<>();
        // The factory can be installed only once per JVM; returning null for other protocols keeps
        // their default handlers.
        URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    public InputStream getInputStream() throws IOException {
                        sent.add(url);
                        // Only the first request succeeds; later ones throw, so the second
                        // registration run fails.
                        if (sent.size() > 1) throw new IOException();
                        return InputStream.nullInputStream();
                    }
                    public void connect() {}
                    public void disconnect() {}
                    public boolean usingProxy() { return false; }
                };
            }
        } : null);
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("registrationComplete"));
        // Registration puts this value into the uid query parameter.
        Browser.userId = "42";

        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        // A token refresh is expected to start RegistrationIntentService, which the test then runs
        // by hand with that same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, RegistrationIntentService.class), started.getComponent());
        Robolectric.buildIntentService(RegistrationIntentService.class, started).handleIntent();

        // InstanceID returns the same token for the whole process, so it matches the one
        // registration sent.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertEquals("https://www.vendor.example/app/_pushreg.php?uid=42&token=" + Uri.encode(token), sent.get(0).toString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));
        assertEquals(1, received.size());
        Robolectric.buildIntentService(RegistrationIntentService.class, started).handleIntent();
        // A default of true shows the failed run actually wrote false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", true));
    }
}
