/*
 * Handles StartApp load results for three owners chosen by actionType: 0 an AdShowingState, 1 an
 * ImageViewer, and any other value a SplashActivity.
 */
package app.ads;

import com.galretra.development.ImageViewer;
import com.galretra.development.SplashActivity;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public final class StartAppLoadListener implements AdEventListener {

    public final int actionType;
    public final Object owner;

    public StartAppLoadListener(Object owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        switch (actionType) {
            case 0 :
            // Type 0 retries through DelayedTask after 15000 ms instead of reloading at once.
            new DelayedTask(this, 15000, 0).start();
            break;
            case 1 : ((ImageViewer)owner).isNativeLoaded = false;
            break;
            // The splash learns of a failure only through startAppFailed; success needs no flag
            // because SplashCountdownTimer polls isReady.
            default : ((SplashActivity)owner).startAppFailed = true;
        }
    }

    @Override
    public void onReceiveAd(Ad ad) {
        switch (actionType) {
            case 0 :
            break;
            case 1 :
            ((ImageViewer)owner).isNativeLoaded = true;
            System.out.println("CEK_STARAPP rewarded : loaded");
            break;
        }
    }
}
