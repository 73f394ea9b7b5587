/*
 * Click handler for ImageViewer's reward dialog. Indexes 0 and 1 only dismiss the dialog. Any
 * other index tries to show a rewarded video from the network named in MyApplication.adNetwork.
 * Each network path checks a readiness flag or ad object on the viewer. If the ad is not ready, it
 * shows a toast and starts a new load. If it is ready, it shows the ad with a listener that
 * carries the image number. A network name that matches none of the three branches does nothing.
 */
package app.ads;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.galretra.development.ImageViewer;
import com.galretra.development.MyApplication;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

public final class RewardButtonClickListener implements View.OnClickListener {
    public final int index;
    public final ImageViewer viewer;

    public RewardButtonClickListener(ImageViewer imageViewer, int i) {
        this.index = i;
        this.viewer = imageViewer;
    }


    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                viewer.rewardDialog.dismiss();
                return;
            }
            case 1: {
                viewer.rewardDialog.dismiss();
                return;
            }
            default: {
                // Turns a name such as "Image 12" into 12. Text that is not a number once "Image "
                // is removed throws NumberFormatException before any ad work starts.
                int imageNumber = Integer.parseInt(viewer.imageName.replace("Image ", ""));
                // The comparison ignores case, so "AdMob" or "ADMOB" also select this branch.
                if (MyApplication.adNetwork.equalsIgnoreCase("admob")) {
                    if (viewer.rewardedAd != null) {
                        viewer.rewardedAd.show(viewer, new RewardListener(viewer, imageNumber));
                        viewer.rewardedAd.setFullScreenContentCallback(new FullScreenCallback(viewer, 0));
                    } else {
                        Toast.makeText(viewer, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
                        viewer.loadAdmobReward(MyApplication.admobRewardedId);
                    }
                } else if (MyApplication.adNetwork.equalsIgnoreCase("unity")) {
                    // For Unity, readiness is read from viewer.isAdShown. When it is true, the
                    // "Reward_Video" placement is shown with default options.
                    if (viewer.isAdShown) {
                        UnityAds.show(viewer, "Reward_Video", new UnityAdsShowOptions(), new UnityViewerRewardShowListener(viewer, imageNumber));
                    } else {
                        Toast.makeText(viewer, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
                        viewer.loadUnityAd();
                    }
                } else if (MyApplication.adNetwork.equalsIgnoreCase("startapp")) {
                    // The non-cancelable dialog is kept in viewer.progressDialog. In the not-ready
                    // branch it is dismissed again immediately before the toast.
                    ProgressDialog progressDialog = new ProgressDialog(viewer);
                    viewer.progressDialog = progressDialog;
                    progressDialog.setMessage("Please wait . . .");
                    viewer.progressDialog.setCancelable(false);
                    viewer.progressDialog.show();
                    // For StartApp, readiness is read from viewer.isNativeLoaded. The show call
                    // receives an ActionCallback with selector 23, and the video listener receives
                    // the image number.
                    if (viewer.isNativeLoaded) {
                        viewer.startAppAd.showAd(new callbacks.ActionCallback(viewer, 23));
                        viewer.startAppAd.setVideoListener(new RewardListener(viewer, imageNumber));
                    } else {
                        viewer.progressDialog.dismiss();
                        Toast.makeText(viewer, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
                        viewer.loadStartAppAd();
                    }
                }
            }
        }
    }
}
