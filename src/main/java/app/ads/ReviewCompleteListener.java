/*
 * Completion listener for Play in-app review tasks started from MainActivity. Index 0 handles the
 * review-info request: on success it launches the review flow with the returned ReviewInfo, adding
 * an ActionCallback with selector 24 as the failure listener and a ReviewFlowListener as the
 * completion listener. Any other index ends without further action on success or failure.
 */
package app.ads;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.galretra.development.MainActivity;

public final class ReviewCompleteListener<T> implements OnCompleteListener<T> {
    public final int index;
    public final MainActivity activity;

    public ReviewCompleteListener(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onComplete(Task<T> task) {
        switch (this.index) {
            case 0: {
                if (task.isSuccessful()) {
                    // The cast assumes index 0 is attached to a task whose result is a ReviewInfo.
                    // Any other result type would throw ClassCastException.
                    ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
                    this.activity.reviewManager.launchReviewFlow(this.activity, reviewInfo).addOnFailureListener(new callbacks.ActionCallback(this, 24)).addOnCompleteListener(new ReviewFlowListener(this, 0));
                    return;
                }
                return;
            }
            default: {
                if (task.isSuccessful()) {
                    return;
                }
                return;
            }
        }
    }

}
