package screen;

import android.app.Activity;
import android.view.Display;

/**
 * Window lookups for SDK levels above M.
 */
public final class WindowHelper {
    public static Display applyWindow(Activity activity) {
        // Deprecated from API 30, but still returns the activity's display.
        return activity.getWindowManager().getDefaultDisplay();
    }
}
