/*
 * Routes AdMob full-screen content events to one owner, chosen by the kind passed with the target
 * object. Kind 0 targets an ImageViewer that shows a rewarded ad. For it, the code clears the
 * spent ad, updates the reward dialog on dismissal using viewer.rewardShown, keeps
 * AdShowingState.isReturnAdShown in step and requests the next rewarded ad. Kinds 1 and 2 forward
 * to the listener of a mediation interstitial or rewarded request, and kind 3 to an adapter
 * interstitial job. In every callback except onAdClicked, any other kind goes to an adapter
 * rewarded job. The target must have the class its kind expects, or the cast throws
 * ClassCastException.
 */
package app.ads;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.galretra.development.ImageViewer;
import com.galretra.development.MyApplication;
import com.galretra.development.R;

public final class FullScreenCallback extends FullScreenContentCallback {

    /**
     * 0 ImageViewer, 1 mediation interstitial, 2 mediation rewarded, 3 adapter interstitial; other
     * values are treated as an adapter rewarded job.
     */
    public final int kind;
    public final Object target;

    public FullScreenCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called when the ad failed to show full screen content.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        switch (kind)
        {
            case 0 :
                ImageViewer viewer = (ImageViewer) target;
                // Dropping the failed ad means a later show has to wait for the reload started
                // below.
                viewer.rewardedAd = null;

                Toast.makeText(viewer, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
                viewer.loadAdmobReward(MyApplication.admobRewardedId);
                break;
            case 1 :
                mediation.InterstitialAdRequest interstitialAdRequest = (mediation.InterstitialAdRequest) target;
                // The forwarded message carries both the AdError code and its full string form.
                interstitialAdRequest.listener.onAdFailedToShow(adError.getCode(), adError.toString());
                break;
            case 2 :
                mediation.RewardedAdRequest rewardedAdRequest = (mediation.RewardedAdRequest) target;
                rewardedAdRequest.listener.onAdFailedToShow(adError.getCode(), adError.toString());
                break;
            case 3 :
                adapter.InterstitialAdJob interstitialAdJob = (adapter.InterstitialAdJob) target;
                interstitialAdJob.listener.onAdFailedToShow(adError.getCode(), adError.toString());
                break;
            default :
                adapter.RewardedAdJob rewardedAdJob = (adapter.RewardedAdJob) target;
                rewardedAdJob.listener.onAdFailedToShow(adError.getCode(), adError.toString());
                break;
        }

    }

    /**
     * Called when fullscreen content is shown.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        switch (kind) {
            case 0:
                // Kind 0 only records that a full-screen ad is on screen; it has no listener to
                // notify.
                AdShowingState.isReturnAdShown = true;
                break;
            case 1:
                mediation.InterstitialAdRequest interstitialAdRequest = (mediation.InterstitialAdRequest) target;
                interstitialAdRequest.listener.onAdOpened();
                break;
            case 2:
                mediation.RewardedAdRequest rewardedAdRequest = (mediation.RewardedAdRequest) target;
                rewardedAdRequest.listener.onAdOpened();
                break;
            case 3:
                adapter.InterstitialAdJob interstitialAdJob = (adapter.InterstitialAdJob) target;
                interstitialAdJob.listener.onAdOpened();
                break;
            default:
                adapter.RewardedAdJob rewardedAdJob = (adapter.RewardedAdJob) target;
                rewardedAdJob.listener.onAdOpened();
                break;
        }

    }

    /**
     * Called when an impression is recorded for an ad.
     */
    @Override
    public void onAdImpression() {
        switch (kind) {
            case 0:
                // Impressions are ignored for kind 0.
                break;
            case 1:
                mediation.InterstitialAdRequest interstitialAdRequest = (mediation.InterstitialAdRequest) target;
                interstitialAdRequest.listener.onAdImpression();
                break;
            case 2:
                mediation.RewardedAdRequest rewardedAdRequest = (mediation.RewardedAdRequest) target;
                rewardedAdRequest.listener.onAdImpression();
                break;
            case 3:
                adapter.InterstitialAdJob interstitialAdJob = (adapter.InterstitialAdJob) target;
                interstitialAdJob.listener.onAdImpression();
                break;
            default:
                adapter.RewardedAdJob rewardedAdJob = (adapter.RewardedAdJob) target;
                rewardedAdJob.listener.onAdImpression();
                break;
        }

    }

    /**
     * Called when ad is dismissed.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        switch (kind) {
            case 0:
                ImageViewer viewer = (ImageViewer) target;
                viewer.rewardedAd = null;

                if (viewer.rewardDialog.isShowing()) {
                    TextView headerText = viewer.rewardDialog.findViewById(R.id.info_header);
                    TextView textInfo = viewer.rewardDialog.findViewById(R.id.info_text);

                    // rewardShown is set by RewardListener when the reward is earned. The dialog
                    // text changes only then, while loadImage with false runs whenever the dialog
                    // is showing.
                    if (viewer.rewardShown) {
                        headerText.setText("Congratulations !");
                        textInfo.setText("This item now is unlocked");
                    }

                    viewer.loadImage(viewer.imageUrl, false);

                    viewer.rewardDialog.findViewById(R.id.loadingReward).setVisibility(View.GONE);
                    viewer.rewardDialog.findViewById(R.id.loadingRewardText).setVisibility(View.GONE);
                }
                // Cleared before the reload, matching the true set when the ad was shown.
                AdShowingState.isReturnAdShown = false;
                viewer.loadAdmobReward(MyApplication.admobRewardedId);
                break;
            case 1:
                mediation.InterstitialAdRequest interstitialAdRequest = (mediation.InterstitialAdRequest) target;
                interstitialAdRequest.listener.onAdClosed();
                break;
            case 2:
                mediation.RewardedAdRequest rewardedAdRequest = (mediation.RewardedAdRequest) target;
                rewardedAdRequest.listener.onAdClosed();
                break;
            case 3:
                adapter.InterstitialAdJob interstitialAdJob = (adapter.InterstitialAdJob) target;
                interstitialAdJob.listener.onAdClosed();
                break;
            default:
                adapter.RewardedAdJob rewardedAdJob = (adapter.RewardedAdJob) target;
                rewardedAdJob.listener.onAdClosed();
                break;
        }

    }

    /**
     * Called when a click is recorded for an ad.
     */
    @Override
    public void onAdClicked() {
        // Kind 0 counts clicks in MyApplication.adClickCount. Kinds 1 and 2, and any kind other
        // than 3 or 4, do nothing here, unlike the other callbacks, whose default goes to the
        // rewarded job.
        switch (kind) {
            case 0 :
                MyApplication.adClickCount++;
                AdShowingState.isReturnAdShown = true;
                break;
            case 3 :
                adapter.InterstitialAdJob interstitialAdJob = (adapter.InterstitialAdJob) target;
                interstitialAdJob.listener.onAdClicked();
                break;
            case 4 :
                adapter.RewardedAdJob rewardedAdJob = (adapter.RewardedAdJob) target;
                rewardedAdJob.listener.onAdClicked();
                break;
            default :
                break;
        }

    }

}
