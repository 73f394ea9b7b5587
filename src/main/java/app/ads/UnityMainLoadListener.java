/*
 * Unity Ads load listener for the "Interstitial_Return" placement on MainActivity. A successful
 * load sets AdShowingState.isInterstitialLoaded. A failure clears that flag and starts a
 * UnityMainRetryTimer, which loads again five seconds later with a fresh listener. This cycle
 * repeats after every failure, with no cap on attempts.
 */
package app.ads;

import com.galretra.development.MainActivity;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class UnityMainLoadListener implements IUnityAdsLoadListener {
    public final MainActivity activity;

    public UnityMainLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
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
        new UnityMainRetryTimer(this).start();
    }
}
