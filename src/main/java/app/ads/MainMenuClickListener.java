/*
 * One click handler for several MainActivity dialog buttons, chosen by index. Index 0 opens the
 * app's store listing. Indexes 1 and 3 only dismiss the navigation dialog or the confirm dialog.
 * Index 2 resets the session counters and lists and then finishes. Any other index also clears the
 * ad cache and wipes the app's user data before finishing. The reset paths write static fields of
 * MyApplication, MainActivity and AdShowingState, which outlive this activity within the process.
 */
package app.ads;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galretra.development.MainActivity;
import com.galretra.development.MyApplication;

public final class MainMenuClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public MainMenuClickListener(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // NO_HISTORY keeps the store screen out of the back stack once it is left.
                // NEW_DOCUMENT together with MULTIPLE_TASK opens it as a separate task in recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No store app installed, fall back to the web page
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
                return;
            }
            case 1: {
                activity.navDialog.dismiss();
                return;
            }
            case 2: {
                // These are static fields and lists, so they must be reset by hand. Finishing the
                // activity alone would carry them into the next launch in the same process.
                MyApplication.isExit = true;
                MyApplication.adClickCount = 0;
                MainActivity.resetSession(activity);
                MainActivity.extraItems.clear();
                MainActivity.items.clear();
                AdShowingState.failedAttempts = 0;
                activity.navDialog.dismiss();
                activity.finish();
                return;
            }
            case 3: {
                activity.confirmDialog.dismiss();
                return;
            }
            default: {

                MainActivity mainActivity = activity;
                MyApplication.adClickCount = 0;
                MainActivity.clearAdCache(mainActivity);
                try {
                    ((ActivityManager) mainActivity.getSystemService("activity")).clearApplicationUserData();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                MainActivity.extraItems.clear();
                MainActivity.items.clear();
                AdShowingState.failedAttempts = 0;
                mainActivity.confirmDialog.dismiss();
                mainActivity.finish();
                return;
            }
        }
    }
}
