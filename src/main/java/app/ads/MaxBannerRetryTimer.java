/*
 * One-shot CountDownTimer that reloads MainActivity's maxAdView through the listener that created
 * it, once the countdown ends.
 */
package app.ads;

import android.os.CountDownTimer;

public final class MaxBannerRetryTimer extends CountDownTimer {
    public final int index;
    public final MaxBannerAdListener owner;

    public MaxBannerRetryTimer(MaxBannerAdListener maxBannerAdListener, int i) {
        // 5000 ms total with a 1000 ms tick interval. The empty onTick means only the final reload
        // has any effect.
        super(5000, 1000);
        this.index = i;
        this.owner = maxBannerAdListener;
    }

    @Override
    public final void onFinish() {
        switch (this.index) {
            case 0:
                this.owner.activity.maxAdView.loadAd();
                return;
            default:
                this.owner.activity.maxAdView.loadAd();
                return;
        }
    }

    @Override
    public final void onTick(long j) {
    }
}
