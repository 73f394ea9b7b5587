/*
 * Drives the early splash progress number for 2500 ms in 26 ms ticks, writing each value to
 * progressText. When it finishes it updates the animation, calls the follow-up step for the mode
 * and fixes progress at its cap, 78 in short mode and 97 otherwise.
 */
package app.ads;

import android.os.CountDownTimer;

import com.galretra.development.SplashActivity;

/**
 * CountDownTimer progres splash tahap awal; progres berhenti di 78 (shortMode)
 * atau di 97.
 */
public final class ProgressCountdown extends CountDownTimer {

    public final SplashActivity activity;
    public final boolean shortMode;

    public ProgressCountdown(SplashActivity activity, boolean shortMode) {
        super(2500L, 26L);
        this.activity = activity;
        this.shortMode = shortMode;
    }

    @Override
    public final void onFinish() {
        SplashActivity act = activity;
        act.updateAnimation(act.animationDone, false);
        if (shortMode) {
            act.onShortModeFinished();
            // The cap is written after the follow-up call, so onShortModeFinished and
            // onFullModeFinished still see the last tick's value.
            act.progress = 78;
        } else {
            act.onFullModeFinished();
            act.progress = 97;
        }
        act.progressText.setText(String.valueOf(act.progress));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        SplashActivity act = activity;
        // Progress is elapsed ms divided by 26: at 1000 ms it is 38, and the short-mode cap of 78
        // is reached at 2028 ms, while full mode tops out at 2499 / 26 = 96 during ticks.
        act.progress = ((2500L - millisUntilFinished) / 26L);
        if (shortMode) {
            if (act.progress > 78) {
                act.progress = 78;
            }
        } else {
            if (act.progress > 97) {
                act.progress = 97;
            }
        }
        act.progressText.setText(String.valueOf(act.progress));
    }
}
