/*
 * Click handler for one row of an app list: mode 0 opens the app's store page, and any other mode
 * launches the installed app.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final int mode;
    public final AppListAdapter adapter;
    public final int position;

    public ItemClickListener(AppListAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            Uri uri = Uri.parse("market://details?id=" + ((AppItem) adapter.items.get(position)).packageName);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the back stack; MULTIPLE_TASK with
            // NEW_DOCUMENT opens it as its own task.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                adapter.context.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // The web URL is used when no installed app handles the market scheme; this intent
                // carries none of the flags above.
                adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + ((AppItem) adapter.items.get(position)).packageName)));
            }
        } else {
            Intent app = adapter.packageManager.getLaunchIntentForPackage(((AppItem) adapter.items.get(position)).packageName);
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // activity, and then the click does nothing.
            if (app != null) {
                adapter.context.startActivity(app);
            }
        }
    }
}
