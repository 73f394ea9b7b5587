/*
 * One-shot five-second CountDownTimer that loads the "Interstitial_Return" placement again for the
 * same ImageViewer as the listener that failed.
 */
package app.ads;

import android.os.CountDownTimer;

import com.galretra.development.ImageViewer;
import com.unity3d.ads.UnityAds;

public final class UnityReturnRetryTimer extends CountDownTimer {
    public final UnityReturnLoadListener loader;

    public UnityReturnRetryTimer(UnityReturnLoadListener unityReturnLoadListener) {
        super(5000, 1000);
        this.loader = unityReturnLoadListener;
    }

    @Override
    public final void onFinish() {
        ImageViewer imageViewer = this.loader.viewer;
        // A new listener is created for the retry, so another failure schedules yet another timer.
        UnityAds.load("Interstitial_Return", new UnityReturnLoadListener(imageViewer));
    }

    @Override
    public final void onTick(long j) {
    }
}
