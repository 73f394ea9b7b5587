/*
 * AppLovin MAX banner listener for MainActivity. A successful load sets activity.maxAdLoaded. A
 * load failure or a display failure each start a MaxBannerRetryTimer, which calls loadAd on the
 * activity's maxAdView five seconds later. All other events are ignored.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.galretra.development.MainActivity;

public final class MaxBannerAdListener implements MaxAdViewAdListener {
    public final MainActivity activity;

    public MaxBannerAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        // The index passed here (1) differs from the one used for load failures (0), but both
        // timer branches perform the same reload.
        new MaxBannerRetryTimer(this, 1).start();
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public final void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        new MaxBannerRetryTimer(this, 0).start();
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // maxAdLoaded is set to true here and never set back to false in this class.
        this.activity.maxAdLoaded = true;
    }
}
