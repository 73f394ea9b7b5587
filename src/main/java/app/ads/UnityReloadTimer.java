/*
 * Five seconds after a failed load, requests the Unity return interstitial again for the same
 * AdShowingState.
 */
package app.ads;

import android.os.CountDownTimer;

import com.unity3d.ads.UnityAds;

public final class UnityReloadTimer extends CountDownTimer {

    public final UnityInterstitialLoadListener listener;

    public UnityReloadTimer(UnityInterstitialLoadListener listener) {
        super(5000, 1000);
        this.listener = listener;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        AdShowingState adShowingState = this.listener.manager;
        // A fresh listener means another failure starts another timer, so loading repeats every
        // five seconds until it succeeds.
        UnityInterstitialLoadListener loadListener = new UnityInterstitialLoadListener(adShowingState);
        UnityAds.load("Interstitial_Return", loadListener);
    }
}
