package com.o16i.flashcards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TestHelper {

    // Imports the deck as the lists do before they open a study screen.
    public static void importDeck() throws InterruptedException {
        CountDownLatch imported = new CountDownLatch(1);
        App.getInstance().cardsManager.importCards(imported::countDown);
        imported.await(10, TimeUnit.SECONDS);
    }

    // Starts a screen as the lists do, then gives it the window focus on which it draws.
    public static <T extends Activity> ActivityController<T> start(Class<T> type, int sectionIndex) {
        Intent intent = new Intent(App.getInstance(), type).putExtra("sectionIndex", sectionIndex);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controller.windowFocusChanged(true);
        return controller;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
