/*
 * Checks that opening the launcher asks for an in-app review only on some opens, and that the
 * review is launched over the launcher itself. Each open presets the AppOpen count, makes a new
 * FCReviewManager and wraps its manager so that launchReviewFlow records the activity it is given.
 */
package com.o16i.flashcards.managers;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.tasks.Task;
import com.o16i.flashcards.App;
import com.o16i.flashcards.FCGlobals;
import com.o16i.flashcards.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FCReviewManagerTest {

    /**
     * An array so the anonymous ReviewManager can write into it.
     */
    final Activity[] reviewedOver = {null};

    // Counts one more app open after the given ones, as App does, and opens the launcher.
    private MainActivity openAfter(int earlierOpens) {
        App.getInstance().getSharedPreferences(FCGlobals.getSharedPrefKey(), Context.MODE_PRIVATE).edit().putInt("AppOpen", earlierOpens).commit();
        App.reviewManager = new FCReviewManager();
        final ReviewManager standIn = App.reviewManager.manager;
        // Passes both calls on to the manager that FCReviewManager made, only recording the
        // activity.
        App.reviewManager.manager = new ReviewManager() {
            public Task<ReviewInfo> requestReviewFlow() {
                return standIn.requestReviewFlow();
            }

            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                reviewedOver[0] = activity;
                return standIn.launchReviewFlow(activity, reviewInfo);
            }
        };
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void reviewIsAskedForOverTheLauncherOnEveryThirdOpen() {
        // The open after three earlier ones is the fourth and launches nothing; the open after
        // five is the sixth, a multiple of three, and launches the review.
        openAfter(3);
        assertNull(this.reviewedOver[0]);
        MainActivity launcher = openAfter(5);
        assertTrue(this.reviewedOver[0] == launcher);
    }
}
