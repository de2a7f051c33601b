/*
 * Creates the notification channel on Android O and later, then posts one auto-cancelling
 * notification whose tap opens MainActivity.
 */
package com.o16i.flashcards.managers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.o16i.flashcards.R;
import com.o16i.flashcards.ui.MainActivity;

/**
 * Receives the daily alarm that App sets and posts the study reminder, which opens the app.
 */
public class FCBroadcastReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "studyReminder";
    /**
     * A fixed id: a new reminder replaces one still showing instead of stacking a second.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating a channel with an id that already exists does
        // not add a second one, so doing it on every alarm is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent openIntent = new Intent(context, MainActivity.class);
        // FLAG_UPDATE_CURRENT reuses the one PendingIntent for request code 0 and refreshes it
        // with this intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // setAutoCancel removes the notification once the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
