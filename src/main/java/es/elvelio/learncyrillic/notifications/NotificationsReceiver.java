/*
 * Posts a daily reminder notification each time the broadcast arrives. It picks a review message,
 * makes sure the reminder channel exists, and builds a notification that opens LessonsActivity
 * when tapped and dismisses itself. The notification id comes from the intent extra, so broadcasts
 * with the same id replace each other instead of stacking.
 */
package es.elvelio.learncyrillic.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import app.ui.LessonBindings;

import es.elvelio.learncyrillic.R;
import es.elvelio.learncyrillic.lessons.LessonsActivity;

public class NotificationsReceiver extends BroadcastReceiver {

    private void createChannel(Context context, NotificationManager nm) {
        // This id must match the one given to the builder below; creating an existing channel
        // again on each broadcast does not reset settings the user changed.
        NotificationChannel ch = new NotificationChannel(
                "es.elvelio.learncyrillic.notifications.reminder",
                context.getString(R.string.daily_reminder),
                NotificationManager.IMPORTANCE_DEFAULT);
        ch.setDescription(context.getString(R.string.channel_description));
        ch.enableLights(true);
        ch.enableVibration(true);
        ch.setLightColor(Color.GREEN);
        ch.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        nm.createNotificationChannel(ch);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives id 0.
        int notId = intent.getIntExtra("es.elvelio.learncyrillic.SHOW_NOTIFICATION", 0);
        String message = LessonBindings.pickReviewPushMessage(context);

        Intent launch = new Intent(context, LessonsActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder, and
        // FLAG_IMMUTABLE stops other apps from changing its launch intent.
        PendingIntent tap = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(context, nm);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "es.elvelio.learncyrillic.notifications.reminder")
                        .setSmallIcon(R.drawable.ic_notification_heart)
                        .setContentTitle(context.getString(R.string.daily_reminder))
                        .setContentText(message)
                        .setContentIntent(tap)
                        .setSound(sound)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setAutoCancel(true);

        nm.notify(notId, builder.build());
    }

}
