/*
 * Each call to show first registers the push channel, then wraps the caller's intent in an
 * activity PendingIntent and posts a notification with the app's icon, the title, and the body as
 * expandable text. The notification id also serves as the PendingIntent request code, so each id
 * keeps its own intent. Tapping the notification removes it.
 */
package za.co.immedia.alchemy.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import za.co.immedia.helperkit.constant.Constants;

/**
 * Turns a received push message into a notification on the app's push channel. Tapping it starts
 * the given intent.
 */
public class PushMessageBuilder {

    private final Context context;

    public PushMessageBuilder(Context context) {
        // Keeping the application context means a long-held builder doesn't hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    public void show(int notificationId, String title, String body, Intent intent) {
        // This runs on every show. Creating a channel whose id already exists only updates it, so
        // repeating it is harmless.
        createChannel();
        // FLAG_UPDATE_CURRENT makes a repeat show with the same id carry the new intent's extras
        // rather than the old ones.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                Constants.ALCHEMY_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Posting with an id that is already on screen replaces that notification rather than
        // adding a second one.
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }

    private void createChannel() {
        // Channels exist only from API 26; on older versions the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Constants.ALCHEMY_NOTIFICATION_CHANNEL_ID,
                    Constants.ALCHEMY_NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
