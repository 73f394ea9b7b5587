package app.common.helpers;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ads.AppItem;

import com.galretra.development.MoreAppsActivity;

/**
 * An app takes one of the grid's two columns; any other entry takes the whole row.
 */
public final class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {
    public final MoreAppsActivity activity;

    public SpanSizeProvider(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // Assumes a two-column grid. Reads the activity's live list, so the position must be in
        // range of it.
        return activity.apps.get(position) instanceof AppItem ? 1 : 2;
    }
}
