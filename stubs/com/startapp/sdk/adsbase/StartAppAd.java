// Stands in for StartApp's StartAppAd: loads, is ready, shows once (a rewarded video completes before it is hidden).
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class StartAppAd extends Ad {
    /** Set only by a test: every StartApp load (banners too) then reports a failure. */
    public static boolean failLoads;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdMode mode = AdMode.AUTOMATIC;
    private VideoListener videoListener;
    private boolean ready;

    /**
     * The context is ignored.
     */
    public StartAppAd(Context context) {
    }

    /** There is no splash ad to disable. */
    public static void disableSplash() {
    }

    public void loadAd() {
        loadAd(AdMode.AUTOMATIC, null);
    }

    public void loadAd(AdEventListener listener) {
        loadAd(AdMode.AUTOMATIC, listener);
    }

    public void loadAd(AdMode mode, AdEventListener listener) {
        this.mode = mode;
        handler.post(() -> {
            ready = !failLoads;
            if (listener == null) return;
            if (ready) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public boolean showAd(AdDisplayListener listener) {
        boolean shown = ready;
        ready = false;
        // Nothing is drawn, and the display events are all posted together right away.
        handler.post(() -> {
            if (!shown) {
                if (listener != null) listener.adNotDisplayed(this);
                return;
            }
            if (listener != null) listener.adDisplayed(this);
            // Every shown rewarded ad reports completion here, though a real viewer could close
            // the video early.
            if (mode == AdMode.REWARDED_VIDEO && videoListener != null) videoListener.onVideoCompleted();
            if (listener != null) listener.adHidden(this);
        });
        return shown;
    }

    public enum AdMode {
        AUTOMATIC, REWARDED_VIDEO
    }
}
