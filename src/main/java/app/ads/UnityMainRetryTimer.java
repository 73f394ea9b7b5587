/*
 * One-shot five-second CountDownTimer that loads the "Interstitial_Return" placement again for the
 * same MainActivity as the listener that failed.
 */
package app.ads;

import android.os.CountDownTimer;

import com.galretra.development.MainActivity;
import com.unity3d.ads.UnityAds;

public final class UnityMainRetryTimer extends CountDownTimer {
    public final UnityMainLoadListener loader;

    public UnityMainRetryTimer(UnityMainLoadListener unityMainLoadListener) {
        super(5000, 1000);
        this.loader = unityMainLoadListener;
    }

    @Override
    public final void onFinish() {
        MainActivity mainActivity = this.loader.activity;
        // A new listener is created for the retry, so another failure schedules yet another timer.
        UnityAds.load("Interstitial_Return", new UnityMainLoadListener(mainActivity));
    }

    @Override
    public final void onTick(long j) {
    }
}
