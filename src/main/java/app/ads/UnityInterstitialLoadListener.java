/*
 * Load listener for the Unity return interstitial requested by AdShowingState; it records the
 * result in the static isInterstitialLoaded that isAdAvailable returns for unity.
 */
package app.ads;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class UnityInterstitialLoadListener implements IUnityAdsLoadListener {

    public final AdShowingState manager;

    public UnityInterstitialLoadListener(AdShowingState manager) {
        this.manager = manager;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        System.out.println("UNITY_CEK : INTERS RETURN LOADED");
        AdShowingState.isInterstitialLoaded = true;

    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        System.out.println("UNITY_CEK : INTERS RETURN FAIL TO LOADED");
        AdShowingState.isInterstitialLoaded = false;
        // On failure, a UnityReloadTimer retries the load five seconds later.
        new UnityReloadTimer(this).start();
    }
}
