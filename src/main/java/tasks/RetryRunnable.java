package tasks;

import app.ads.MaxInterstitialListener;

/**
 * Delayed reload chosen by index: 21 reloads the return ad's MAX interstitial.
 */
public final class RetryRunnable implements Runnable {
    public final MaxInterstitialListener listener;
    public final int index;

    public RetryRunnable(MaxInterstitialListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void run() {
        // Other indexes do nothing.
        switch (index) {
            case 21:
                // The manager's maxAd must still exist when the delay runs out.
                listener.manager.maxAd.loadAd();
                break;
        }
    }
}
