// Stand-in for Play Core (1.x is not served here): there is no Play Store, so a review flow is
// granted at once and completes without showing anything.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
