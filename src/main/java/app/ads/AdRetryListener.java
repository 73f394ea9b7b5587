/*
 * Google Mobile Ads listener that counts ad clicks in MyApplication.adClickCount and, when an ad
 * fails to load, starts a DelayedTask with this listener, a delay value of 5000 and a selector
 * chosen from kind. The activity and request are held in public final fields, where code outside
 * this class can read them. The close, impression, load and open callbacks are empty.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.galretra.development.MyApplication;

public final class AdRetryListener extends AdListener {
    public final int kind;
    public final AppCompatActivity target;
    public final AdRequest request;

    public AdRetryListener(AppCompatActivity activity, AdRequest request, int i) {
        this.kind = i;
        this.target = activity;
        this.request = request;
    }

    @Override
    public final void onAdClicked() {
        // Both branches increment the same counter, so the value of kind does not change how
        // clicks are counted.
        switch (this.kind) {
            case 0:
                MyApplication.adClickCount++;
                return;
            default:
                MyApplication.adClickCount++;
                return;
        }
    }

    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        // Retry loading after a delay
        switch (this.kind) {
            case 0:
                // kind 0 passes selector 1 and every other kind passes selector 2. This listener
                // itself is handed over, so the task can reach target and request.
                new DelayedTask(this, 5000, 1).start();
                return;
            default:
                new DelayedTask(this, 5000, 2).start();
                return;
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdOpened() {
    }
}
