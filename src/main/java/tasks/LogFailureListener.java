/*
 * Writes a failed task's exception to Logcat at error level under the MainActivity tag, and
 * handles it no further.
 */
package tasks;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a failed task.
 */
public final class LogFailureListener implements OnFailureListener {
    @Override
    public void onFailure(Exception e) {
        Log.e("MainActivity", "Task failed", e);
    }
}
