/*
 * Posts one notification for each broadcast it receives. It reads the two string extras and falls
 * back to resource text when either is missing. It then makes sure the channel exists, wraps the
 * subclass's launch intent in a pending intent, and posts everything under a fixed id.
 */
package com.obravia.baseapp.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.beldarex.photo.ai.beauty.photoeffect.R;

/**
 * Turns a push broadcast into a notification; tapping it opens the intent the subclass gives.
 * The push may carry "title" and "message"; the app's name and a default line stand in for them.
 */
public abstract class PushReceiver extends BroadcastReceiver {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "message";
    public static final String CHANNEL_ID = "push";
    /**
     * The id is fixed, so each new push replaces the notification already shown rather than adding
     * another.
     */
    public static final int NOTIFICATION_ID = 1001;

    public abstract Intent createLaunchIntent(Context ctx);

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (title == null) {
            title = context.getString(R.string.app_name);
        }
        if (message == null) {
            message = context.getString(R.string.push_default_text);
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only on API 26 and later. Creating one that already exists does not reset
        // the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent launch = createLaunchIntent(context);
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP removes the
        // screens above an existing instance of the target.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and UPDATE_CURRENT, one pending intent is reused and its extras are
        // replaced by those of the newest launch intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
