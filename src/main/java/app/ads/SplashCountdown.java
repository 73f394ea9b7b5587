/*
 * Runs the last 2500 ms of splash progress and decides what opens when it ends. Ticks derive
 * progress from elapsed time, switching to a slow scale starting at 97 while the activity reports
 * it is waiting for ads. On finish, progress is fixed at 100, and either the AdMob ad is shown
 * with a SplashTimer taking over, or the main screen starts now. When waitForAds is set but
 * adsFinished is not, the start is deferred through pendingLaunch. The static SplashActivity flags
 * are state shared with the rest of the splash flow.
 */
package app.ads;

import android.os.CountDownTimer;

import com.galretra.development.MyApplication;
import com.galretra.development.SplashActivity;

/**
 * CountDownTimer progres splash; saat selesai menampilkan iklan pembuka
 * atau langsung membuka layar berikutnya.
 */
public final class SplashCountdown extends CountDownTimer {

    public final SplashActivity activity;
    public final AdShowingState adState;

    public SplashCountdown(SplashActivity activity, long tickInterval, AdShowingState adState) {
        super(2500L, tickInterval);
        this.activity = activity;
        this.adState = adState;
    }

    @Override
    public final void onFinish() {
        adState.isAdAvailable();
        SplashActivity act = activity;

        act.progress = 100L;
        act.progressText.setText("100");

        // The AdMob ad path needs both the network match, ignoring case, and an available ad; with
        // no ad, AdMob falls through to the same launch checks as other networks.
        if (MyApplication.adNetwork.equalsIgnoreCase("admob") && adState.isAdAvailable()) {
            System.out.println("CEK_MULAI  1 : " + SplashActivity.launchState + " | " + MyApplication.adNetwork);
            SplashActivity.openMainAfterAd = true;
            // The ad's completion callback only sets adsFinished; openMainAfterAd and the
            // SplashTimer with arguments 5500, 1000 and 2 carry the launch on from here.
            MyApplication.adState.showAd(() -> SplashActivity.adsFinished = true);
            new SplashTimer(act, 5500L, 1000L, 2).start();
        } else {
            if (SplashActivity.waitForAds) {
                System.out.println("CEK_MULAI  3 : " + SplashActivity.launchState + " | " + MyApplication.adNetwork);
                if (SplashActivity.adsFinished) {
                    System.out.println("CEK_MULAI  4 : " + SplashActivity.launchState + " | " + MyApplication.adNetwork);
                    // Removing retryRunnable before starting the main screen keeps a pending retry
                    // from running after the splash finishes.
                    act.handler.removeCallbacks(act.retryRunnable);
                    AdShowingState.isRequesting = false;
                    act.startActivity(act.mainIntent);
                    act.finish();
                } else {
                    System.out.println("CEK_MULAI  5 : " + SplashActivity.launchState + " | " + MyApplication.adNetwork);
                    act.handler.removeCallbacks(act.retryRunnable);
                    // The main screen is not started here; pendingLaunch records that it is due
                    // once the ads finish.
                    SplashActivity.pendingLaunch = true;
                }
            } else {
                System.out.println("CEK_MULAI  6 : " + SplashActivity.launchState + " | " + MyApplication.adNetwork);
                act.handler.removeCallbacks(act.retryRunnable);
                AdShowingState.isRequesting = false;
                act.startActivity(act.mainIntent);
                act.finish();
            }
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        boolean flag = SplashActivity.pendingLaunch;
        SplashActivity act = activity;

        if (!act.isWaitingForAds()) {
            // In normal mode, progress is elapsed / 24 + 1, so 1200 ms gives 51 and 100 is reached
            // at 2376 ms; while waiting for ads it is 97 + elapsed / 800, moving from 97 to 100 at
            // 2400 ms.
            act.progress = ((2500L - millisUntilFinished) / 24L + 1L);
        } else {
            act.progress = ((2500L - millisUntilFinished) / 800L + 97L);
        }
        // The clamp keeps the shown number from passing 100 when a tick lands late.
        if (act.progress >= 100L) {
            act.progress = 100L;
            act.progressText.setText("100");
        } else {
            act.progressText.setText(String.valueOf(act.progress));
        }
    }
}
