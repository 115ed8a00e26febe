/*
 * An Activity that holds a static user id, set and read elsewhere.
 */
package cz.telsadex.batterybox;

import android.app.Activity;

public class Browser extends Activity {
    public static String userId;
}
