/*
 * Load listener for the Unity return interstitial used by AppsActivity; it sets
 * AdShowingState.isInterstitialLoaded from the result.
 */
package app.ads;

import com.galretra.development.AppsActivity;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class AppsInterstitialLoadListener implements IUnityAdsLoadListener {

    public final AppsActivity activity;

    public AppsInterstitialLoadListener(AppsActivity activity) {
        this.activity = activity;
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
        // After a failure, AppsReloadTimer requests the same placement again five seconds later
        // with a fresh listener, so retries continue until a load succeeds.
        new AppsReloadTimer(this).start();
    }
}
