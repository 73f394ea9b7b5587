/*
 * Polls every 100 ms, for up to five seconds, until the splash StartApp interstitial is ready or
 * has failed, and moves the progress text toward 50 meanwhile. It then hands over the interstitial
 * and starts the splash's second stage.
 */
package app.ads;

import android.os.CountDownTimer;

import com.galretra.development.SplashActivity;

public final class SplashCountdownTimer extends CountDownTimer {

    public final SplashActivity activity;

    public SplashCountdownTimer(SplashActivity activity) {
        super(5000, 100);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {

        if (activity.startAppAd.isReady() || activity.startAppFailed) {
            activity.handleInterstitial(activity.interstitialAd, false);

            activity.startSecondStage();

            activity.progress = 50;
            activity.progressText.setText(String.valueOf(50));

            activity.startAppTimer.cancel();
            activity.startAppTimer = null;

        } else {
            if (activity.progress > 50) {
                activity.progress = 50;
            }

            // Elapsed time in 100 ms steps: with l = 2500 ms left, (5000 - 2500) / 100 = 25.
            activity.progress = (int) ((5000 - l) / 100);
            activity.progressText.setText(String.valueOf(activity.progress));
        }
    }

    @Override
    public void onFinish() {
        // Runs the same hand-over as the early path once the full five seconds pass.
        activity.handleInterstitial(activity.interstitialAd, false);

        activity.startSecondStage();

        activity.progress = 50;
        activity.progressText.setText(String.valueOf(50));
    }
}
