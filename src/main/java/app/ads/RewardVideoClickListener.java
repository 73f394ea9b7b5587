/*
 * Handles the unlock dialog's buttons, with index choosing the action. For a show,
 * MyApplication.adNetwork picks AdMob, Unity or StartApp. When that network has no ad ready, the
 * code shows a toast and starts a new load instead. AdMob counts as ready when host.rewardedAd is
 * non-null, while Unity and StartApp share host.rewardLoading, which their load listeners set. The
 * AdCallbackListener passed in provides the host and the Unity item type, and it is also handed to
 * the AdMob show and to the StartApp display and video hooks.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.galretra.development.MyApplication;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

/**
 * Unlock dialog clicks: 0 and 1 dismiss it, 2 shows the network's rewarded ad for the item.
 */
public final class RewardVideoClickListener implements View.OnClickListener {
    public final AdCallbackListener listener;
    public final int index;

    public RewardVideoClickListener(AdCallbackListener listener, int index) {
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        AdManager host = listener.host;
        switch (index) {
            case 0:
            case 1:
                host.unlockDialog.dismiss();
                return;
            default:
                // Cleared before each show so that only a reward earned during this show lets the
                // AdMob dismissal unlock the item.
                host.rewardEarned = false;
                // If adNetwork matches none of the three names, no ad is shown after rewardEarned
                // is cleared.
                if (MyApplication.adNetwork.equalsIgnoreCase("admob")) {
                    if (host.rewardedAd != null) {
                        // The callback is set before show so that FullScreenAdCallback kind 1
                        // receives this show's failure and dismissal events.
                        host.rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(host, 1));
                        host.rewardedAd.show((Activity) host.context, listener);
                    } else {
                        Toast.makeText(host.context, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
                        host.loadAdmobReward(MyApplication.admobRewardedId);
                    }
                } else if (MyApplication.adNetwork.equalsIgnoreCase("unity")) {
                    // This flag is true only after UnityRewardedLoadListener saw a load;
                    // UnityRewardedShowListener clears it again when the show fails or ends.
                    if (host.rewardLoading) {
                        UnityAds.show((Activity) host.context, "Reward_Video", new UnityAdsShowOptions(), new UnityRewardedShowListener(host, listener.type));
                    } else {
                        Toast.makeText(host.context, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
                        host.loadUnityReward();
                    }
                } else if (MyApplication.adNetwork.equalsIgnoreCase("startapp")) {
                    // AdCallbackListener's display callbacks dismiss this dialog.
                    host.loadingDialog = new ProgressDialog(host.context);
                    host.loadingDialog.setMessage("Please wait . . .");
                    host.loadingDialog.setCancelable(false);
                    host.loadingDialog.show();
                    if (host.rewardLoading) {
                        host.startAppRewardAd.showAd(listener);
                        host.startAppRewardAd.setVideoListener(listener);
                    } else {
                        // The wait dialog was shown before the readiness check, so the no-ad
                        // branch has to dismiss it here.
                        host.loadingDialog.dismiss();
                        Toast.makeText(host.context, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
                        host.loadStartAppReward();
                    }
                }
        }
    }
}
