// Stand-in for androidx.core's compat helpers for notification channels and receivers, on the framework.
package compat;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public final class CompatUtil {
    public static void deleteNotificationChannel(NotificationManager manager) {
        manager.deleteNotificationChannel("androiavm");
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
