/*
 * Listener for AppLovin MAX interstitials tied to the shared AdShowingState, with two behaviours
 * selected by index. With index 0, failures call manager.loadAd2; a display marks the return ad as
 * shown and counts it; hiding clears manager.maxAd and the flags, then calls loadAd2. With any
 * other index, a display failure reloads manager.maxAd at once, and load failures retry after an
 * exponential delay tracked in manager.retryCount, which a successful load resets.
 */
package app.ads;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.galretra.development.SplashActivity;

import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

public final class MaxInterstitialListener implements MaxAdListener {
    public final int index;
    public final AdShowingState manager;

    public MaxInterstitialListener(AdShowingState manager, int i) {
        this.index = i;
        this.manager = manager;
    }

    @Override
    public final void onAdClicked(MaxAd maxAd) {
    }

    @Override
    public final void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        switch (this.index) {
            case 0:
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append("CEK APPLOVIN RETURN 2 : ");
                sb.append(maxError.getMessage());
                printStream.println(sb.toString());
                // Index 0 does not reload the MAX ad itself here. It defers to the manager's
                // loadAd2 for the next ad.
                this.manager.loadAd2();
                return;
            default:
                printStream = System.out;
                sb = new StringBuilder();
                sb.append("CEK APPLOVIN RETURN FAIL DISPLAY : ");
                sb.append(maxError.getMessage());
                printStream.println(sb.toString());
                this.manager.maxAd.loadAd();
                return;
        }
    }

    @Override
    public final void onAdDisplayed(MaxAd maxAd) {
        switch (this.index) {
            case 0:
                SplashActivity.adShownCount++;
                System.out.println("CEK APPLOVIN RETURN DISPLAY 2");
                AdShowingState.isReturnAdShown = true;
                AdShowingState.isShowingReturnAd = true;
                // failedAttempts is raised on each display, as in the app-open and StartApp
                // display listeners.
                AdShowingState.failedAttempts++;
                return;
            default:
                System.out.println("CEK APPLOVIN RETURN DISPLAY 1");
                return;
        }
    }

    @Override
    public final void onAdHidden(MaxAd maxAd) {
        switch (this.index) {
            case 0:
                System.out.println("CEK APPLOVIN RETURN HIDDEN 2");
                AdShowingState.isReturnAdShown = false;
                AdShowingState state = this.manager;
                // Dropping maxAd before loadAd2 means the manager no longer holds the interstitial
                // that was just hidden.
                state.maxAd = null;
                AdShowingState.isShowingReturnAd = false;
                state.loadAd2();
                return;
            default:
                System.out.println("CEK APPLOVIN RETURN HIDDEN 1");
                return;
        }
    }

    @Override
    public final void onAdLoadFailed(String str, MaxError maxError) {
        switch (this.index) {
            case 0:
                PrintStream printStream = System.out;
                StringBuilder sb = new StringBuilder();
                sb.append("CEK APPLOVIN RETURN 1 : ");
                sb.append(maxError.getMessage());
                printStream.println(sb.toString());
                this.manager.loadAd2();
                return;
            default:
                printStream = System.out;
                sb = new StringBuilder();
                sb.append("CEK APPLOVIN RETURN 1A : ");
                sb.append(maxError.getMessage());
                printStream.println(sb.toString());
                AdShowingState state = this.manager;
                // retryCount lives on the shared manager, so consecutive failures keep adding to
                // the same count until onAdLoaded resets it.
                int i = state.retryCount + 1;
                state.retryCount = i;
                // Exponential backoff, capped at 2^6 seconds
                long millis = TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, (double) Math.min(6, i)));
                // new Handler() binds to the calling thread's Looper. A RetryRunnable built with
                // this listener and selector 21 runs after the delay.
                new Handler().postDelayed(new tasks.RetryRunnable(this, 21), millis);
                return;
        }
    }

    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        switch (this.index) {
            case 0:
                return;
            default:
                // Resetting the count makes the next failure start again from the 2-second delay.
                this.manager.retryCount = 0;
                return;
        }
    }
}
