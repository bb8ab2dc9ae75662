// Stand-in for androidx.core's NotificationCompat.Builder, on the framework Notification.Builder.
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompatBuilder {
    public CharSequence mContentTitle;
    public CharSequence mContentText;
    public final Notification mNotification = new Notification();
    public int mColor;
    public PendingIntent mContentIntent;
    public boolean mOngoing;
    public String mCategory;
    private final Notification.Builder builder;

    public NotificationCompatBuilder(Context context, String channelId) {
        builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
    }

    public static CharSequence fromText(CharSequence text) {
        return text;
    }

    public void setFlag(int flag) {
        mNotification.flags |= flag;
    }

    /**
     * Of mNotification only icon, when and flags reach the result, while
     * NotificationCompat.Builder also carries its sound, vibration, lights, ticker text and delete
     * intent.
     */
    public Notification build() {
        Notification notification = builder.setContentTitle(mContentTitle).setContentText(mContentText)
                .setSmallIcon(mNotification.icon).setWhen(mNotification.when).setColor(mColor)
                .setContentIntent(mContentIntent).setOngoing(mOngoing).setCategory(mCategory).build();
        notification.flags |= mNotification.flags;
        return notification;
    }
}
