/*
 * Sets host.unityAdLoaded when the Unity interstitial placement loads and clears it when a load
 * fails. Each outcome, with the failure message, is printed to standard output.
 */
package app.ads;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

/**
 * Keeps AdManager.unityAdLoaded in step with the Unity "Interstitial_Home" load.
 */
public final class UnityHomeLoadListener implements IUnityAdsLoadListener {
    public final AdManager host;

    public UnityHomeLoadListener(AdManager host) {
        this.host = host;
    }

    @Override
    public void onUnityAdsAdLoaded(String placementId) {
        System.out.println("CEK_AD_UNITY : intersUnity loaded");
        host.unityAdLoaded = true;
    }

    @Override
    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        System.out.println("CEK_AD_UNITY : intersUnity failed | " + message);
        host.unityAdLoaded = false;
    }
}
