package com.o16i.flashcards.managers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.o16i.flashcards.App;
import com.o16i.flashcards.FCGlobals;

public class FCReviewManager {
    ReviewManager manager;
    public int numberOfAppOpens;

    public FCReviewManager() {
        this.manager = ReviewManagerFactory.create(App.getInstance());
        SharedPreferences pref = App.getInstance().getSharedPreferences(FCGlobals.getSharedPrefKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        // The counter is stored under "AppOpen" and each construction adds one, so this object
        // should be built once per app open. commit() writes synchronously, so the new count is
        // saved before the constructor returns.
        this.numberOfAppOpens = pref.getInt("AppOpen", 0);
        this.numberOfAppOpens = this.numberOfAppOpens + 1;
        edit.putInt("AppOpen", this.numberOfAppOpens);
        edit.commit();
    }

    public void checkIfReadyForReview() {
        // Only opens 3, 6, 9 and so on qualify. The first open stores 1, so the earliest request
        // comes on the third.
        if (this.numberOfAppOpens % 3 == 0) {
            // Request a ReviewInfo object before launching the review flow.
            Task<ReviewInfo> request = this.manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(@NonNull Task<ReviewInfo> task) {
                    if (task.isSuccessful()) {
                        // We got the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        // The flow needs a foreground activity. With none, this request is dropped
                        // and the next chance is three opens later.
                        if (App.getInstance().currentActivity == null) {
                            return;
                        }

                        Task<Void> flow = manager.launchReviewFlow(App.getInstance().currentActivity, reviewInfo);
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                // The flow has finished. The API does not indicate whether the user
                                // reviewed or not, or even whether the review dialog was shown. Thus, no
                                // matter the result, we continue our app flow.
                            }
                        });
                    }
                }
            });
        }
    }
}
