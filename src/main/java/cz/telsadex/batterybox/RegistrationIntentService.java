/*
 * Fetches a GCM registration token on the IntentService worker thread and sends it, together with
 * Browser.userId, to a registration endpoint. It records in the default shared preferences under
 * "sentTokenToServer" whether this succeeded. After each attempt, whether it succeeded or not, it
 * sends a local "registrationComplete" broadcast so that listeners can read that flag.
 */
package cz.telsadex.batterybox;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    /**
     * Throws when the request fails, so the token is not marked sent.
     */
    private void sendTokenToServer(String token) throws IOException {
        try {
            Uri.Builder builder = Uri.parse("https://www.vendor.example/app/_pushreg.php").buildUpon();
            builder.appendQueryParameter("uid", Browser.userId);
            builder.appendQueryParameter("token", token);
            // Uri.Builder has already percent-encoded the uid and token values in the query
            // string.
            URL url = new URL(builder.build().toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                // Opening the input stream sends the GET request and waits for the response, and
                // HttpURLConnection throws an IOException here for error status codes.
                connection.getInputStream().close();
            } finally {
                connection.disconnect();
            }
        } catch (MalformedURLException ignore) {
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
            sendTokenToServer(token);
            // Reached only if both the token fetch and the upload return without throwing.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception ignore) {
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
