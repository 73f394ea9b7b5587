/*
 * Rewarded-ad callback for one item position, used both as an AdMob OnUserEarnedRewardListener and
 * as a StartApp VideoListener. Both paths set viewer.rewardShown, append itemPosition to the
 * unlocked list, save it through UnlockStore and hide viewer.positionText. The AdMob path leaves
 * the reward dialog and the next load to FullScreenCallback's dismissal handler, which reads
 * rewardShown. The StartApp path updates the dialog, shows the image unblurred and requests the
 * next StartApp ad itself.
 */
package app.ads;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.galretra.development.ImageViewer;
import com.galretra.development.R;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

import java.util.ArrayList;

import storage.UnlockStore;

public final class RewardListener implements OnUserEarnedRewardListener, VideoListener {

    public final ImageViewer viewer;
    public final int itemPosition;

    public RewardListener(ImageViewer viewer, int position) {
        this.viewer = viewer;
        this.itemPosition = position;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        viewer.rewardShown = true;

        // Handle the reward.

        item.getAmount();
        item.getType();

        ArrayList unlockedTemp = new ArrayList();
        if (!UnlockStore.getUnlockedItems().isEmpty()) {
            unlockedTemp = UnlockStore.getUnlockedItems();
            UnlockStore.getUnlockedItems().clear();
        }
        // Positions are not checked for duplicates; a second reward for the same item adds the
        // number again, which getUnlockState still reads as "equal".
        unlockedTemp.add(itemPosition);
        UnlockStore.saveUnlockedItems(unlockedTemp);
        viewer.positionText.setVisibility(View.GONE);
    }

    @Override
    public void onVideoCompleted() {
        viewer.rewardShown = true;
        viewer.isNativeLoaded = false;

        ArrayList unlockedTemp = new ArrayList();
        if (!UnlockStore.getUnlockedItems().isEmpty()) {
            unlockedTemp = UnlockStore.getUnlockedItems();
            UnlockStore.getUnlockedItems().clear();
        }
        unlockedTemp.add(itemPosition);
        UnlockStore.saveUnlockedItems(unlockedTemp);
        viewer.positionText.setVisibility(View.GONE);

        // The dialog is updated only while it is open; the saved unlock happens either way.
        if (viewer.rewardDialog.isShowing()) {
            TextView headerText = viewer.rewardDialog.findViewById(R.id.info_header);
            TextView textInfo = viewer.rewardDialog.findViewById(R.id.info_text);

            headerText.setText("Congratulations !");
            textInfo.setText("This item now is unlocked");

            viewer.loadImage(viewer.imageUrl, false);

            viewer.rewardDialog.findViewById(R.id.loadingReward).setVisibility(View.GONE);
            viewer.rewardDialog.findViewById(R.id.loadingRewardText).setVisibility(View.GONE);
        }
        AdShowingState.isReturnAdShown = false;
        viewer.loadStartAppAd();
    }

}
