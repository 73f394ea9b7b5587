/*
 * Unity load callback for an ImageViewer: viewer.isAdShown becomes true when the placement loads
 * and false when loading fails, and each outcome is logged to standard output.
 */
package app.ads;

import com.galretra.development.ImageViewer;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class UnityLoadListener implements IUnityAdsLoadListener {

    public final ImageViewer viewer;

    public UnityLoadListener(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onUnityAdsAdLoaded(String s) {
        System.out.println("CEK_REWARD_UNITY : loaded");
        viewer.isAdShown = true;
    }

    @Override
    public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
        viewer.isAdShown = false;
        System.out.println("CEK_REWARD_UNITY : " + s + " | " + unityAdsLoadError.toString() + " | " + s1);
    }
}
