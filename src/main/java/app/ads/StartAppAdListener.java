/*
 * StartApp display listener for the return ad held in the shared AdShowingState. When the ad is
 * displayed, it sets the shared showing flags and raises the counters. When it is hidden, it
 * clears the flags and drops manager.startAppAd. Both the hidden and the not-displayed events call
 * loadAd2 so another ad is requested. The onStateReset callback from AdStateListener is empty.
 */
package app.ads;

import com.galretra.development.SplashActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public final class StartAppAdListener implements AdDisplayListener, AdStateListener {
    public final AdShowingState manager;

    public StartAppAdListener(AdShowingState manager) {
        this.manager = manager;
    }

    @Override
    public final void adClicked(Ad ad) {
    }

    @Override
    public final void adDisplayed(Ad ad) {
        SplashActivity.adShownCount++;
        AdShowingState.isReturnAdShown = true;
        AdShowingState.isShowingReturnAd = true;
        AdShowingState.failedAttempts++;
    }

    @Override
    public final void adHidden(Ad ad) {
        AdShowingState.isReturnAdShown = false;
        AdShowingState state = this.manager;
        // The reference is cleared before loadAd2, so the manager does not keep the ad that was
        // just hidden.
        state.startAppAd = null;
        AdShowingState.isShowingReturnAd = false;
        state.loadAd2();
    }

    @Override
    public final void adNotDisplayed(Ad ad) {
        this.manager.loadAd2();
    }

    @Override
    public final void onStateReset() {
    }
}
