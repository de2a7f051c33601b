// Stand-in for Play Core (1.x is not served here): there is no Play Store, so a review flow is
// granted at once and completes without showing anything.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {
    public abstract boolean isSuccessful();

    public abstract ResultT getResult();

    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);
}
