/*
 * Checks that starting the app schedules a repeating daily alarm aimed at FCBroadcastReceiver,
 * then delivers that alarm's intent by hand and checks the posted reminder's text, its tap target
 * and its single channel.
 */
package com.o16i.flashcards.managers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.o16i.flashcards.App;
import com.o16i.flashcards.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class FCBroadcastReceiverTest {

    @Test
    public void dailyAlarmPostsAReminderThatOpensTheApp() {
        App app = App.getInstance();
        // The alarm is already scheduled by App's own startup, so the test needs no setup of its
        // own.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(FCBroadcastReceiver.class.getName(), fired.getComponent().getClassName());

        // onReceive is called directly with the saved intent, as the alarm would deliver it.
        new FCBroadcastReceiver().onReceive(app, fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // Matches the English reminder_text string, so changing that text means changing this
        // test.
        assertEquals("A few cards a day: time to study!", shadowOf(reminder).getContentText());
        assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, shadowOf(notifications).getNotificationChannels().size());
    }
}
