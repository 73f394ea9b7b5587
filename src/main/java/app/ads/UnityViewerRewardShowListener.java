/*
 * Handles a Unity rewarded show in an ImageViewer. A show failure, or a finish that is not
 * COMPLETED, clears viewer.isAdShown and requests a new Unity ad. A completed video appends
 * itemPosition to the UnlockStore list and hides positionText. It also updates the reward dialog
 * if open and reloads the image with locked false. AdShowingState.isReturnAdShown is set true on
 * show start or click and reset to false on every completion path.
 */
package app.ads;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galretra.development.ImageViewer;
import com.galretra.development.R;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import storage.UnlockStore;

/**
 * Handles the Unity rewarded show for one item position and saves that position as unlocked when
 * the video is watched to the end.
 */
public final class UnityViewerRewardShowListener implements IUnityAdsShowListener {

    public final ImageViewer viewer;
    public final int itemPosition;
    public UnityViewerRewardShowListener(ImageViewer viewer, int position) {
        this.viewer = viewer;
        this.itemPosition = position;
    }

    @Override
    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
        System.out.println("onUnityAdsShowFailure : " + s + " | " + unityAdsShowError.toString() + " | " + s1);
        // isAdShown stays false until a new load sets it again, so no show is tried with the
        // failed ad.
        viewer.isAdShown = false;

        Toast.makeText(viewer, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
        viewer.loadUnityAd();
    }

    @Override
    public void onUnityAdsShowStart(String s) {
        // Set on both start and click, so either event marks a full-screen ad as active.
        AdShowingState.isReturnAdShown = true;
    }

    @Override
    public void onUnityAdsShowClick(String s) {
        AdShowingState.isReturnAdShown = true;
    }

    @Override
    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        // Cleared for every completion state, because the shown ad is spent whether or not it was
        // finished.
        viewer.isAdShown = false;
        // A skipped video earns no reward: the item stays locked and a new ad is requested.
        if (unityAdsShowCompletionState != UnityAds.UnityAdsShowCompletionState.COMPLETED) {
            AdShowingState.isReturnAdShown = false;
            viewer.loadUnityAd();
            return;
        }
        viewer.rewardShown = true;

        ArrayList unlockedTemp = new ArrayList();
        if (!UnlockStore.getUnlockedItems().isEmpty()) {
            unlockedTemp = UnlockStore.getUnlockedItems();
            UnlockStore.getUnlockedItems().clear();
        }
        // Like RewardListener, this appends without a duplicate check, so a repeated unlock adds
        // the same number twice.
        unlockedTemp.add(itemPosition);
        UnlockStore.saveUnlockedItems(unlockedTemp);
        viewer.positionText.setVisibility(View.GONE);

        if (viewer.rewardDialog.isShowing()) {
            TextView headerText = viewer.rewardDialog.findViewById(R.id.info_header);
            TextView textInfo = viewer.rewardDialog.findViewById(R.id.info_text);

            headerText.setText("Congratulations !");
            textInfo.setText("This item now is unlocked");

            viewer.loadImage(viewer.imageUrl, false);

            viewer.rewardDialog.findViewById(R.id.loadingReward).setVisibility(View.GONE);
            viewer.rewardDialog.findViewById(R.id.loadingRewardText).setVisibility(View.GONE);
        }
        // Reset and reload happen after the dialog update, so a new ad is requested even when the
        // dialog was closed.
        AdShowingState.isReturnAdShown = false;
        viewer.loadUnityAd();
    }

}
