/*
 * Sets host.rewardLoading when the Unity rewarded placement loads and clears it on failure;
 * RewardVideoClickListener checks this flag before calling UnityAds.show.
 */
package app.ads;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

/**
 * Keeps AdManager.rewardLoading (a rewarded ad is ready) in step with the Unity "Reward_Video" load.
 */
public final class UnityRewardedLoadListener implements IUnityAdsLoadListener {
    public final AdManager host;

    public UnityRewardedLoadListener(AdManager host) {
        this.host = host;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        System.out.println("CEK_REWARD_UNITY : loaded");
        host.rewardLoading = true;
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        System.out.println("CEK_REWARD_UNITY : " + placementId + " | " + message);
        // With the flag cleared, the next unlock tap shows the unavailable toast and calls
        // loadUnityReward again.
        host.rewardLoading = false;
    }
}
