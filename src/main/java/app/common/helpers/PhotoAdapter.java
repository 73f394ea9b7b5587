package app.common.helpers;

import android.content.Context;

import java.util.List;

/**
 * Shows each app's photo and name, as AppAdapter does.
 */
public final class PhotoAdapter extends AppAdapter {
    /**
     * Adds nothing to AppAdapter; the context and list pass straight through.
     */
    public PhotoAdapter(Context context, List<Object> apps) {
        super(context, apps);
    }
}
