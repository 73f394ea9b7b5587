/*
 * Stores the result of an AdMob interstitial load on the owner that requested it, with index
 * deciding how target is cast. A loaded ad is stored in either owner's interstitialAd field. On
 * failure, an AdManager's field is set to null, while the splash gets interstitialFailed set and
 * its interstitialAd field stays as it was.
 */
package app.ads;

import com.galretra.development.SplashActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * AdMob interstitial load results; index 0 keeps the ad in an AdManager, 1 in the splash.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Typed Object so that one class serves both owners; index must match the real type, or the
     * cast throws ClassCastException.
     */
    public final Object target;
    public final int index;

    public InterstitialLoadCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        switch (index) {
            case 0:
                ((AdManager) target).interstitialAd = interstitialAd;
                break;
            case 1:
                ((SplashActivity) target).interstitialAd = interstitialAd;
                break;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Any index other than 0 or 1 matches no case, so the result is dropped.
        switch (index) {
            case 0:
                ((AdManager) target).interstitialAd = null;
                break;
            case 1:
                ((SplashActivity) target).interstitialFailed = true;
                break;
        }
    }
}
