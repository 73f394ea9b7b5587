/*
 * Mirrors each full-screen event of an app-open ad into static flags on AdShowingState and
 * SplashActivity, which other screens read. Every event first raises AdShowingState.showCount.
 * When the ad shows, the splash is marked as having an ad on screen. When it is dismissed, the
 * manager's held ad is cleared, the listener's onStateReset runs, MainActivity may be opened, and
 * loadAd2 requests the next ad. A failed show resets the same flags and logs the error with the
 * app-open unit id, but starts no reload.
 */
package app.ads;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.galretra.development.MainActivity;
import com.galretra.development.MyApplication;
import com.galretra.development.SplashActivity;

import java.io.PrintStream;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AdShowingState manager;
    public final AdStateListener callback;

    public AppOpenFullScreenCallback(AdShowingState manager, AdStateListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onAdClicked() {
        AdShowingState.showCount++;
        MyApplication.adClickCount++;
        // Once the click limit is reached, drop native ads from the list
        if (MyApplication.adLevel <= MyApplication.adClickCount && MainActivity.items != null) {
            int i = 0;
            while (i < MainActivity.items.size()) {
                if (MainActivity.items.get(i) instanceof NativeAd) {
                    // Removing at i and then decrementing i makes the following i++ revisit the
                    // same index, which now holds the next element. For [A, N1, N2]: at i=1, N1 is
                    // removed, i returns to 1, and N2 is checked too. Without this, N2 would be
                    // skipped.
                    MainActivity.items.remove(i--);
                }
                i++;
            }
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdShowingState.showCount++;
        AdShowingState state = this.manager;
        // The ad that was just dismissed is dropped here, before loadAd2 at the end of this method
        // fetches a replacement.
        state.appOpenAd = null;
        this.callback.onStateReset();
        AdShowingState.isShowingReturnAd = false;
        SplashActivity.isAdClosed = true;
        SplashActivity.isAdShowing = false;
        // When the splash screen waited for this ad, MainActivity is opened with the splash's
        // ROTATION extra and finishAffinity closes the splash task, so Back does not return to it.
        if (SplashActivity.openMainAfterAd) {
            SplashActivity.openMainAfterAd = false;
            Intent intent = new Intent(state.currentActivity.getApplicationContext(), MainActivity.class);
            intent.putExtra("ROTATION", state.currentActivity.getWindowManager().getDefaultDisplay().getRotation());
            state.currentActivity.startActivity(intent);
            state.currentActivity.finishAffinity();
        }
        // This runs after any navigation to MainActivity, so the next app-open ad is requested
        // whether or not the splash was waiting.
        state.loadAd2();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AdShowingState.showCount++;
        this.callback.onStateReset();
        SplashActivity.isAdClosed = true;
        SplashActivity.isAdShowing = false;
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("CEK_OPEN_AD : ");
        sb.append(adError.getMessage());
        sb.append(" | ");
        sb.append(MyApplication.admobAppOpenId);
        printStream.println(sb.toString());
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AdShowingState.showCount++;
        SplashActivity.adShownCount++;
        AdShowingState.isShowingReturnAd = true;
        SplashActivity.isAdClosed = false;
        SplashActivity.isAdShowing = true;
        // failedAttempts is raised on every successful show, as the MAX and StartApp display
        // listeners also do. MainMenuClickListener sets it back to 0 on exit.
        AdShowingState.failedAttempts++;
    }
}
