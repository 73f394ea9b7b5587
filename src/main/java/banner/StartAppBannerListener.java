/*
 * Handles StartApp banner events for MainActivity. activity and container are plain public fields,
 * so they must be set before the first callback arrives. A failed banner schedules a DelayedTask
 * of type 3 after 3000 ms, with the activity wrapped in an ActivityCallback.
 */
package banner;

import android.view.View;
import android.widget.FrameLayout;

import app.ads.DelayedTask;
import callbacks.ActivityCallback;

import com.galretra.development.MainActivity;
import com.startapp.sdk.ads.banner.BannerListener;

/**
 * StartApp banner callbacks: a received banner goes into the container, a failure reloads it after
 * 3 seconds.
 */
public final class StartAppBannerListener implements BannerListener {
    public MainActivity activity;
    public FrameLayout container;

    @Override
    public void onReceiveAd(View banner) {
        // Clearing first leaves only the newest banner in the container when more than one ad is
        // received.
        container.removeAllViews();
        container.addView(banner);
    }

    @Override
    public void onFailedToReceiveAd(View banner) {
        new DelayedTask(new ActivityCallback(activity), 3000, 3).start();
    }

    @Override
    public void onImpression(View banner) {
    }

    @Override
    public void onClick(View banner) {
    }
}
