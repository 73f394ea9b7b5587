/*
 * Show listener for the Unity return interstitial from AppsActivity; it keeps AdShowingState's
 * static flags in step with the ad and reloads after it ends or fails.
 */
package app.ads;

import com.galretra.development.AppsActivity;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public final class AppsInterstitialShowListener implements IUnityAdsShowListener {

    public final AppsActivity activity;

    public AppsInterstitialShowListener(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        System.out.println("UNITY_CEK : SHOW RETURN FAILED");
        System.out.println("UNITY_CEK : " + error.toString() + " | " + placementId + " | " + message);
        // Clearing showRequested ends the pending request that AdShowingState.showAd set, and the
        // reload gives the next request an ad.
        AdShowingState.showRequested = false;
        UnityAds.load("Interstitial_Return", new AppsInterstitialLoadListener(activity));
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        System.out.println("UNITY_CEK : SHOW RETURN SUCCESS");
        // isReturnAdShown makes every branch of AdShowingState.showAd refuse while it is set.
        AdShowingState.isReturnAdShown = true;
        AdShowingState.showRequested = false;
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {}

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        System.out.println("UNITY_CEK : HIDDEN RETURN");
        // Both flags drop once the ad completes, so a later return can show again after the reload
        // finishes.
        AdShowingState.isReturnAdShown = false;
        AdShowingState.showRequested = false;
        UnityAds.load("Interstitial_Return", new AppsInterstitialLoadListener(activity));
    }
}
