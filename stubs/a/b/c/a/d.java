package a.b.c.a;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the support library's LocalBroadcastManager under its shrunk name. */
public class d {
    private final Context context;

    private d(Context context) { this.context = context; }

    public static d a(Context context) { return new d(context); }

    public void a(Intent intent) { context.sendBroadcast(intent.setPackage(context.getPackageName())); }
}
