/*
 * Waits five seconds, then reloads the Unity return interstitial for the AppsActivity held by the
 * failed listener.
 */
package app.ads;

import android.os.CountDownTimer;

import com.galretra.development.AppsActivity;
import com.unity3d.ads.UnityAds;

public final class AppsReloadTimer extends CountDownTimer {

    public final AppsInterstitialLoadListener listener;

    public AppsReloadTimer(AppsInterstitialLoadListener listener) {
        // 5000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish acts.
        super(5000, 1000);
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        AppsActivity activity = this.listener.activity;
        UnityAds.load("Interstitial_Return", new AppsInterstitialLoadListener(activity));
    }

    @Override
    public void onTick(long l) {
    }
}
