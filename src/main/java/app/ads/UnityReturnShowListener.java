/*
 * Unity Ads show listener for the return interstitial on ImageViewer. When the show starts,
 * isReturnAdShown is set and showRequested is cleared. Completion clears both flags, while failure
 * logs the error and clears only showRequested. Completion and failure each start a new load of
 * "Interstitial_Return" with a UnityReturnLoadListener, so a replacement is fetched. Clicks are
 * ignored.
 */
package app.ads;

import com.galretra.development.ImageViewer;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.io.PrintStream;

public final class UnityReturnShowListener implements IUnityAdsShowListener {
    public final ImageViewer viewer;

    public UnityReturnShowListener(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onUnityAdsShowClick(String str) {
    }

    @Override
    public final void onUnityAdsShowComplete(String str, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        System.out.println("UNITY_CEK : HIDDEN RETURN");
        AdShowingState.isReturnAdShown = false;
        AdShowingState.showRequested = false;
        ImageViewer imageViewer = this.viewer;
        // Loading right after the ad closes lets isInterstitialLoaded become true again before the
        // next return ad is due.
        UnityAds.load("Interstitial_Return", new UnityReturnLoadListener(imageViewer));
    }

    @Override
    public final void onUnityAdsShowFailure(String str, UnityAds.UnityAdsShowError unityAdsShowError, String str2) {
        System.out.println("UNITY_CEK : SHOW RETURN FAILED");
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("UNITY_CEK : ");
        sb.append(unityAdsShowError.toString());
        sb.append(" | ");
        sb.append(str);
        sb.append(" | ");
        sb.append(str2);
        printStream.println(sb.toString());
        // isReturnAdShown is left unchanged on failure. Only showRequested is cleared before the
        // reload.
        AdShowingState.showRequested = false;
        ImageViewer imageViewer = this.viewer;
        UnityAds.load("Interstitial_Return", new UnityReturnLoadListener(imageViewer));
    }

    @Override
    public final void onUnityAdsShowStart(String str) {
        System.out.println("UNITY_CEK : SHOW RETURN SUCCESS");
        AdShowingState.isReturnAdShown = true;
        AdShowingState.showRequested = false;
    }
}
