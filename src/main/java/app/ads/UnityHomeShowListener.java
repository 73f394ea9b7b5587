/*
 * Reacts to the Unity Ads interstitial started by AdItemClickListener. On start, it marks an ad as
 * showing, resets clickCount to 1 and clears unityAdLoaded so later clicks do not try to reuse the
 * shown ad. On completion or failure, it starts loading the next ad and opens the viewer, so the
 * tapped image opens either way.
 */
package app.ads;

import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Callback penayangan iklan interstitial Unity.
 */
public final class UnityHomeShowListener implements IUnityAdsShowListener {
    public final AdManager host;

    public UnityHomeShowListener(AdManager host) {
        this.host = host;
    }

    @Override
    public final void onUnityAdsShowClick(String placementId) {
        System.out.println("CEK_AD_UNITY : onUnityAdsShowClick");
    }

    @Override
    public final void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        this.host.loadUnityAd();
        // Only completion clears the showing flag and resets the count before the viewer opens.
        AdShowingState.isShowingReturnAd = false;
        AdManager.clickCount = 1;
        this.host.openViewer();
        System.out.println("CEK_AD_UNITY : onUnityAdsShowComplete");
    }

    @Override
    public final void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        // Failure leaves clickCount as it was, so if the ad never started, the next click at or
        // past the interval tries again.
        this.host.loadUnityAd();
        this.host.openViewer();
        System.out.println("CEK_AD_UNITY : onUnityAdsShowFailure | " + error.toString());
    }

    @Override
    public final void onUnityAdsShowStart(String placementId) {
        AdShowingState.isShowingReturnAd = true;
        AdManager.clickCount = 1;
        // unityAdLoaded stays false until loadUnityAd's result sets it again, so clicks in between
        // open the viewer without an ad.
        this.host.unityAdLoaded = false;
        System.out.println("CEK_AD_UNITY : onUnityAdsShowStart");
    }
}
