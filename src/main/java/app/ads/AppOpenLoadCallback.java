/*
 * Receives the result of an app-open ad load. On success it stores the ad and its load time in the
 * shared AdShowingState. On failure it only logs the error message with the configured unit id,
 * and starts no retry.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.galretra.development.MyApplication;

import java.io.PrintStream;
import java.util.Date;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AdShowingState manager;

    public AppOpenLoadCallback(AdShowingState manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("CEK_OPEN_AD : ");
        sb.append(loadAdError.getMessage());
        sb.append(" | ");
        sb.append(MyApplication.admobAppOpenId);
        printStream.println(sb.toString());
    }

    @Override
    public final void onAdLoaded(Object obj) {
        // This override receives the ad as an Object, so it is cast back to AppOpenAd before it is
        // stored.
        AppOpenAd appOpenAd = (AppOpenAd) obj;
        this.manager.appOpenAd = appOpenAd;
        // The load time is in epoch milliseconds, taken from Date.getTime().
        this.manager.lastLoadTime = new Date().getTime();
        System.out.println("CEK_OPEN_AD : loaded");
    }
}
