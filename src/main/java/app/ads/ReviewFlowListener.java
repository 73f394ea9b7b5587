package app.ads;

import com.galretra.development.MyApplication;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener chosen by index: 0 ends the in-app review flow; 1 starts the remote JSON
 * config fetch once the remote config fetch is done.
 */
public final class ReviewFlowListener implements OnCompleteListener {
    public final int index;
    public final Object owner;

    /**
     * owner must be a MyApplication for index 1. Index 0 never reads it.
     */
    public ReviewFlowListener(Object owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.index) {
            case 0:
                System.out.println("REVIEW FLOW DONE : " + task.isSuccessful());
                break;
            case 1:
                // Runs whether or not the fetch succeeded, because the task result is not checked.
                new RemoteConfigFetchTask((MyApplication) owner).execute();
                break;
        }
    }
}
