/*
 * Reacts to AdMob full-screen events for AdManager's two ads, picking the interstitial or rewarded
 * branch by kind. The shared AdShowingState.isShowingReturnAd flag is raised when an ad appears
 * and lowered when it is dismissed. For the interstitial, a failed show and a dismissal both
 * request the next interstitial and open the viewer, so the tap reaches the viewer either way. For
 * the rewarded ad, both paths clear host.rewardedAd and call loadAdmobReward, so the next unlock
 * tap has a new ad to show.
 */
package app.ads;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galretra.development.MyApplication;
import com.galretra.development.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * AdMob full-screen callbacks for AdManager: kind 0 the tap interstitial, 1 the unlock rewarded ad.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final AdManager host;
    /**
     * 0 selects the interstitial branches; any other value selects the rewarded ones.
     */
    public final int kind;

    public FullScreenAdCallback(AdManager host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdShowingState.isShowingReturnAd = true;
        if (kind == 0) {
            // The static AdManager.clickCount goes back to 1 when the interstitial appears and
            // again when it is dismissed.
            AdManager.clickCount = 1;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed interstitial does not stop the user: the next ad is requested and the viewer
        // opens, just as after a dismissal.
        if (kind == 0) {
            AdManager.loadInterstitial(host);
            host.openViewer();
        } else {
            // With rewardedAd null, RewardVideoClickListener shows its unavailable toast until
            // loadAdmobReward stores a new ad.
            host.rewardedAd = null;
            Toast.makeText(host.context, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
            host.loadAdmobReward(MyApplication.admobRewardedId);
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdShowingState.isShowingReturnAd = false;
        if (kind == 0) {
            AdManager.clickCount = 1;
            // An interstitial shows once, so the next one is requested before the viewer opens.
            AdManager.loadInterstitial(host);
            host.openViewer();
        } else {
            host.rewardedAd = null;
            // Only an earned reward reloads the image unblurred, while the unlock dialog is open.
            if (host.rewardEarned && host.unlockDialog.isShowing()) {
                ((TextView) host.unlockDialog.findViewById(R.id.info_header)).setText("Congratulations !");
                ((TextView) host.unlockDialog.findViewById(R.id.info_text)).setText("This item now is unlocked");
                host.loadImage(host.imageUrl, false);
                host.unlockDialog.findViewById(R.id.loadingReward).setVisibility(View.GONE);
                host.unlockDialog.findViewById(R.id.loadingRewardText).setVisibility(View.GONE);
            }
            // The reload runs whether or not a reward was earned, so a skipped video still leaves
            // an ad for the next try.
            host.loadAdmobReward(MyApplication.admobRewardedId);
        }
    }
}
