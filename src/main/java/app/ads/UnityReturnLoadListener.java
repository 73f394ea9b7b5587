/*
 * Unity Ads load listener for the "Interstitial_Return" placement when it is loaded from
 * ImageViewer. A successful load sets AdShowingState.isInterstitialLoaded. A failure clears that
 * flag and starts a UnityReturnRetryTimer, which loads again five seconds later with a fresh
 * listener. This cycle repeats after every failure, with no cap on attempts.
 */
package app.ads;

import com.galretra.development.ImageViewer;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class UnityReturnLoadListener implements IUnityAdsLoadListener {
    public final ImageViewer viewer;

    public UnityReturnLoadListener(ImageViewer imageViewer) {
        this.viewer = imageViewer;
    }

    @Override
    public final void onUnityAdsAdLoaded(String str) {
        System.out.println("UNITY_CEK : INTERS RETURN LOADED");
        AdShowingState.isInterstitialLoaded = true;
    }

    @Override
    public final void onUnityAdsFailedToLoad(String str, UnityAds.UnityAdsLoadError unityAdsLoadError, String str2) {
        System.out.println("UNITY_CEK : INTERS RETURN FAIL TO LOADED");
        AdShowingState.isInterstitialLoaded = false;
        new UnityReturnRetryTimer(this).start();
    }
}
