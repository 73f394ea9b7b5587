/*
 * Receives Unity Ads initialization results; success is ignored, and a failure only prints its
 * error and message.
 */
package app.ads;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class UnityInitListener implements IUnityAdsInitializationListener {
    @Override
    public void onInitializationComplete() {
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        System.out.println("UNITY_CEK Initial : " + error.toString());
        System.out.println("UNITY_CEK S : " + message);
    }
}
