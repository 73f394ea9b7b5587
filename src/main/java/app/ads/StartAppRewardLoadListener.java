package app.ads;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * Keeps AdManager.rewardLoading (a rewarded ad is ready) in step with the StartApp rewarded load.
 */
public final class StartAppRewardLoadListener implements AdEventListener {
    public final AdManager host;

    public StartAppRewardLoadListener(AdManager host) {
        this.host = host;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        System.out.println("CEK_STARAPP rewarded : loaded");
        host.rewardLoading = true;
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // Cleared on failure so that the next unlock click shows the unavailable message and
        // reloads.
        host.rewardLoading = false;
    }
}
