// Stand-in for Play Core (1.x is not served here): there is no Play Store, so a review flow is
// granted at once and completes without showing anything.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return new CompletedTask<ReviewInfo>(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return new CompletedTask<Void>(null);
            }
        };
    }

    // A task that has already succeeded: a listener hears of it as soon as it is added.
    private static class CompletedTask<ResultT> extends Task<ResultT> {
        private final ResultT result;

        CompletedTask(ResultT result) {
            this.result = result;
        }

        @Override
        public boolean isSuccessful() {
            return true;
        }

        @Override
        public ResultT getResult() {
            return this.result;
        }

        @Override
        public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
            listener.onComplete(this);
            return this;
        }
    }
}
