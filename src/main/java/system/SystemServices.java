/*
 * Returns the context's NotificationManager as an Object, so callers must cast it; this is the
 * only service the method looks up.
 */
package system;

import android.app.NotificationManager;
import android.content.Context;

/**
 * System service lookups by class.
 */
public final class SystemServices {
    public static Object get(Context context) {
        return context.getSystemService(NotificationManager.class);
    }
}
