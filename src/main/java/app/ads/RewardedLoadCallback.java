/*
 * Stores the result of an AdMob rewarded load on the owner that asked for it, with index deciding
 * whether target is cast to AdManager or ImageViewer. A loaded ad goes into that owner's
 * rewardedAd field, and a failed load sets the field to null. For AdManager,
 * RewardVideoClickListener treats null as no ad ready.
 */
package app.ads;

import com.galretra.development.ImageViewer;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * AdMob rewarded load results; index 0 keeps the ad in an AdManager, 1 in an ImageViewer.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    /**
     * index must agree with target's real type, or the cast throws ClassCastException; any other
     * index drops the result.
     */
    public final Object target;
    public final int index;

    public RewardedLoadCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        switch (index) {
            case 0:
                ((AdManager) target).rewardedAd = rewardedAd;
                break;
            case 1:
                ((ImageViewer) target).rewardedAd = rewardedAd;
                break;
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (index) {
            case 0:
                ((AdManager) target).rewardedAd = null;
                break;
            case 1:
                ((ImageViewer) target).rewardedAd = null;
                break;
        }
    }
}
