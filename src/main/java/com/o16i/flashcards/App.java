/*
 * Sets the app up once at process start: it stores itself as a shared instance, starts the mobile
 * ads library with the app id from string resources, and builds the manager objects. Some managers
 * sit in static fields and others on the instance. It then schedules a daily broadcast to
 * FCBroadcastReceiver. It also offers helpers that convert between pixels and dp.
 */
package com.o16i.flashcards;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.MobileAds;
import com.o16i.flashcards.managers.FCAdsManager;
import com.o16i.flashcards.managers.FCBroadcastReceiver;
import com.o16i.flashcards.managers.FCCardsManager;
import com.o16i.flashcards.managers.FCFavoritesManager;
import com.o16i.flashcards.managers.FCReviewManager;
import com.o16i.flashcards.managers.FCSimultaneAppsManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class App extends Application {

    public FCCardsManager cardsManager;
    public static FCSimultaneAppsManager simultaneAppsManager;
    public Activity currentActivity;
    public static FCAdsManager adsManager;
    public FCFavoritesManager favManager;
    public static FCReviewManager reviewManager;
    public boolean canShowAds = true;

    private static App sharedInstance = null;
    /**
     * Returns null until onCreate has run initApplication; the static managers are also null until
     * then.
     */
    public static App getInstance() {
        return sharedInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication();
    }

    private void initApplication() {

        // Assigned first, so getInstance is already non-null when the managers below are
        // constructed.
        sharedInstance = this;

        MobileAds.initialize(this, getResources().getString(R.string.admobAppId));

        cardsManager = new FCCardsManager();
        simultaneAppsManager = new FCSimultaneAppsManager();
        adsManager = new FCAdsManager();
        favManager = new FCFavoritesManager();
        reviewManager = new FCReviewManager();

        setupPushNotifications();
    }

    // -------------------------------------------------------------------------------- Density
    public int pixelToDp(int pixel, Context context) {
        // The cast truncates toward zero: with density 2.75, 100 px gives 36.36, returned as 36.
        return (int) (pixel / context.getResources().getDisplayMetrics().density);
    }

    public int dpToPixel(int dp, Context context) {
        // Also truncates: 3 dp at density 2.75 gives 8.25, returned as 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    // -------------------------------------------------------------------------------- Push notifications
    private void setupPushNotifications() {

        Calendar calendar = new GregorianCalendar();
        // The first alarm fires 24 hours after this call, not at a fixed time of day.
        calendar.setTimeInMillis(System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

        Intent intent = new Intent(getApplicationContext(), FCBroadcastReceiver.class);
        // Request code 10000 plus this Intent identify the PendingIntent, so each call matches the
        // same one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Repeats every day. Reusing the same PendingIntent replaces any earlier alarm, so each app
        // start moves the next alarm one day out instead of stacking alarms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

}
