package app.common.helpers;

import android.app.Activity;

import com.galretra.development.SetAsWallpaperActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Closes the wallpaper screen once the interstitial shown after setting the wallpaper is closed.
 */
public final class WallpaperSetCallback extends AdListener {
    public final SetAsWallpaperActivity.SetWallpaperTask task;

    public WallpaperSetCallback(SetAsWallpaperActivity.SetWallpaperTask task) {
        this.task = task;
    }

    @Override
    public void onAdClosed() {
        // The dialog goes before finish so the finishing activity does not leak it. The task's
        // context must be an Activity, or the cast throws.
        task.progressDialog.dismiss();
        ((Activity) task.context).finish();
    }
}
