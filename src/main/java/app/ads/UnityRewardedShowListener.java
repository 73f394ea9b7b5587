/*
 * Follows one Unity rewarded show started from the unlock dialog. A failure, a skip and a full
 * watch each clear host.rewardLoading and call loadUnityReward, so another ad is requested.
 * AdShowingState.isShowingReturnAd is raised when the video starts and lowered on a skip or a full
 * watch. A full watch adds number to the list that UnlockStore persists and hides the locked
 * label. If the dialog is still open, it also shows the success text and reloads host.imageUrl
 * through loadImage with false.
 */
package app.ads;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galretra.development.R;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import storage.UnlockStore;

/**
 * Unity rewarded show for AdManager's unlock dialog; a fully watched video unlocks the item number.
 */
public final class UnityRewardedShowListener implements IUnityAdsShowListener {
    public final AdManager host;
    public final int number;

    public UnityRewardedShowListener(AdManager host, int number) {
        this.host = host;
        this.number = number;
    }

    @Override
    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
        host.rewardLoading = false;
        Toast.makeText(host.context, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
        host.loadUnityReward();
    }

    @Override
    public void onUnityAdsShowStart(String placementId) {
        AdShowingState.isShowingReturnAd = true;
    }

    @Override
    public void onUnityAdsShowClick(String placementId) {
    }

    @Override
    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
        // Cleared before the state check, so RewardVideoClickListener will not show again until
        // UnityRewardedLoadListener reports a new load.
        host.rewardLoading = false;
        // A skipped video earns no reward: the item stays locked and a new ad is requested.
        if (state != UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            AdShowingState.isShowingReturnAd = false;
            host.loadUnityReward();
            return;
        }
        host.rewardEarned = true;
        // The whole stored list is read, appended to and written back; the add does not check for
        // the number, so one already present is stored twice.
        ArrayList<Integer> unlocked = UnlockStore.getUnlockedItems();
        unlocked.add(number);
        UnlockStore.saveUnlockedItems(unlocked);
        host.lockedLabel.setVisibility(View.GONE);
        // The dialog may have been closed during the video, in which case only the saved unlock
        // and the hidden label take effect.
        if (host.unlockDialog.isShowing()) {
            ((TextView) host.unlockDialog.findViewById(R.id.info_header)).setText("Congratulations !");
            ((TextView) host.unlockDialog.findViewById(R.id.info_text)).setText("This item now is unlocked");
            host.loadImage(host.imageUrl, false);
            host.unlockDialog.findViewById(R.id.loadingReward).setVisibility(View.GONE);
            host.unlockDialog.findViewById(R.id.loadingRewardText).setVisibility(View.GONE);
        }
        AdShowingState.isShowingReturnAd = false;
        host.loadUnityReward();
    }
}
