/*
 * Runs one deferred retry after a delay and picks the action by an integer type. The actions are a
 * StartApp interstitial reload, an AdMob banner reload on one of two screens, or a StartApp or
 * Unity banner load on MainActivity.
 */
package app.ads;

import android.os.CountDownTimer;

import com.galretra.development.ImageViewer;
import com.galretra.development.MainActivity;
import com.startapp.sdk.adsbase.StartAppAd;

public final class DelayedTask extends CountDownTimer {

    public final int type;
    public final Object target;

    /**
     * delayMillis is the whole wait; the 1000 ms tick has no effect because onTick is empty.
     */
    public DelayedTask(Object target, long delayMillis, int type) {
        super(delayMillis, 1000);
        this.type = type;
        this.target = target;
    }

    // Runs the delayed action chosen by type once the timer runs out.
    @Override
    public void onFinish() {
        // target must match type: 0 a StartAppLoadListener owned by an AdShowingState, 1 and 2 an
        // AdRetryListener, 3 an ActivityCallback, others a BannerListener.
        switch (type) {
            case 0:
                // A StartAppLoadListener with type 0 schedules this after 15000 ms. The new type-0
                // listener means a failed reload schedules the next one, so retries repeat every
                // 15 s.
                AdShowingState adShowingState = (AdShowingState) ((StartAppLoadListener)target).owner;
                adShowingState.startAppAd = new StartAppAd(adShowingState.appContext);
                adShowingState.startAppAd.loadAd(new StartAppLoadListener(adShowingState, 0));
                break;
            case 1:
                // Reloads the banner with the AdRequest kept in the retry listener rather than
                // building a new one.
                AdRetryListener adRetryListenerMD = (AdRetryListener)target;
                ((ImageViewer)adRetryListenerMD.target).adView.loadAd(adRetryListenerMD.request);
                break;
            case 2:
                AdRetryListener adRetryListenerMA = (AdRetryListener)target;
                ((MainActivity)adRetryListenerMA.target).adView.loadAd(adRetryListenerMA.request);
                break;
            case 3:
                MainActivity mainActivityA = (MainActivity)((callbacks.ActivityCallback)target).owner;
                mainActivityA.loadStartAppBanner();
                break;
            default:
                BannerListener listener = (BannerListener)target;
                MainActivity mainActivityB = listener.activity;
                mainActivityB.loadUnityBanner();
        }
    }

    @Override
    public void onTick(long l) {
    }
}
