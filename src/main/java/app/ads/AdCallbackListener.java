/*
 * Routes ad callbacks from StartApp, AppLovin MAX and AdMob rewards, plus the toolbar info menu,
 * back into one AdManager, branching on the type fixed at construction. Type 0 serves the
 * interstitial shown before the image viewer: when that ad closes or cannot be shown, it reloads
 * the network's ad and calls openViewer. Any other type serves the reward flow, where the type is
 * also the item id saved to UnlockStore once a reward is earned. The static
 * AdShowingState.isShowingReturnAd is set while an ad is on screen and cleared when it closes, and
 * the static AdManager.clickCount is reset to 1 whenever an interstitial displays or closes.
 */
package app.ads;

import android.app.Dialog;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.galretra.development.R;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import storage.UnlockStore;

public final class AdCallbackListener implements AdDisplayListener, MaxAdListener, Toolbar.OnMenuItemClickListener, OnUserEarnedRewardListener, VideoListener {
    public final AdManager host;
    /**
     * 0 selects the interstitial-before-viewer branches; any other value selects the reward
     * branches and is passed to getUnlockState and appended to the unlocked list.
     */
    public final int type;

    public AdCallbackListener(AdManager host, int type) {
        this.type = type;
        this.host = host;
    }

    @Override
    public void adClicked(Ad ad) {
        switch (this.type) {
            case 0:
                break;
            default:
                // Only the reward branch marks an ad as showing on a click; for type 0,
                // adDisplayed has already set the flag.
                AdShowingState.isShowingReturnAd = true;
                break;
        }
    }

    @Override
    public void adDisplayed(Ad ad) {
        switch (this.type) {
            case 0:
                AdShowingState.isShowingReturnAd = true;
                // Resetting to 1 restarts the count toward interstitialInterval, so the next
                // interstitial needs that many more item clicks in AdItemClickListener.
                AdManager.clickCount = 1;
                return;
            default:
                this.host.loadingDialog.dismiss();
                System.out.println("CEK_STARAPP reward : show");
                AdShowingState.isShowingReturnAd = true;
                return;
        }
    }

    @Override
    public void adHidden(Ad ad) {
        switch (this.type) {
            case 0:
                AdShowingState.isShowingReturnAd = false;
                AdManager.clickCount = 1;
                // A new StartApp ad starts loading before the viewer opens, so one can be ready
                // when the interval comes round again.
                this.host.startAppAd.loadAd();
                this.host.openViewer();
                return;
            default:
                this.host.loadingDialog.dismiss();
                return;
        }
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        switch (this.type) {
            case 0:
                // The tapped image still opens when the ad fails to show, and clickCount is left
                // as it was, so the next click tries the ad again.
                this.host.openViewer();
                this.host.startAppAd.loadAd();
                return;
            default:
                this.host.loadingDialog.dismiss();
                // Clearing rewardLoading lets the user ask for a reward again, and
                // loadStartAppReward queues a fresh reward ad after the error toast.
                this.host.rewardLoading = false;
                Toast.makeText(this.host.context, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
                this.host.loadStartAppReward();
                return;
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        switch (this.type) {
            case 0:
                System.out.println("CEK APPLOVIN ADAPTER 2 : " + error.getMessage());
                // The MAX ad is reloaded before the viewer opens so a later click can find it
                // ready.
                this.host.reloadMaxAd();
                this.host.openViewer();
                return;
            default:
                System.out.println("CEK APPLOVIN ADAPTER FAIL DISPLAY : " + error.getMessage());
                this.host.maxInterstitialAd.loadAd();
                return;
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        switch (this.type) {
            case 0:
                System.out.println("CEK APPLOVIN ADAPTER DISPLAY 2");
                AdManager.clickCount = 1;
                AdShowingState.isShowingReturnAd = true;

                return;
            default:
                System.out.println("CEK APPLOVIN ADAPTER DISPLAY 1");
                return;
        }
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        int adType = this.type;
        AdManager manager = this.host;
        switch (adType) {
            case 0:
                System.out.println("CEK APPLOVIN ADAPTER HIDDEN 2");
                manager.reloadMaxAd();
                AdShowingState.isShowingReturnAd = false;
                AdManager.clickCount = 1;
                manager.openViewer();
                return;
            default:
                System.out.println("CEK APPLOVIN ADAPTER HIDDEN 1");
                return;
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        int adType = this.type;
        AdManager manager = this.host;
        switch (adType) {
            case 0:
                System.out.println("CEK APPLOVIN ADAPTER 1 : " + error.getMessage());
                manager.reloadMaxAd();
                return;
            default:
                System.out.println("CEK APPLOVIN ADAPTER 1A : " + error.getMessage());
                // Each failed load raises the shared retryCount before the delay is worked out:
                // attempt 1 waits 2 s, attempt 3 waits 8 s, attempt 7 uses min(6, 7) = 6 and waits
                // 64 s.
                int attempt = ++manager.retryCount;
                // Jeda percobaan ulang naik eksponensial, maksimal 64 detik
                long delay = TimeUnit.SECONDS.toMillis((long)Math.pow(2.0, Math.min(6, attempt)));
                // new Handler() binds to the calling thread's Looper, so this callback has to
                // arrive on a thread that has one, such as the main thread.
                new Handler().postDelayed(() -> manager.maxInterstitialAd.loadAd(), delay);
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        switch (this.type) {
            case 0:
                return;
            default:
                // A successful load resets the counter, so the next run of failures starts again
                // at a 2 s delay.
                this.host.retryCount = 0;
                return;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        AdManager manager = this.host;
        if (itemId == R.id.action_info) {
            if (manager.imageLoaded) {
                // The info dialog opens when the item is not locked or getUnlockState for this
                // type equals "equal" ignoring case; otherwise a new unlock dialog is built,
                // replacing any earlier one.
                if (!manager.locked || AdManager.getUnlockState(this.type).equalsIgnoreCase("equal")) {

                    manager.infoDialog.show();
                } else {
                    manager.unlockDialog = new Dialog(manager.context);
                    manager.unlockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    manager.unlockDialog.setContentView(R.layout.dialog_unlock);
                    ImageView closeImage = manager.unlockDialog.findViewById(R.id.img_close);
                    Button loadingReward = manager.unlockDialog.findViewById(R.id.loadingReward);
                    Button loadingRewardText = manager.unlockDialog.findViewById(R.id.loadingRewardText);
                    // The three controls get RewardVideoClickListener codes 0, 1 and 2, and all
                    // three share this listener as their owner.
                    closeImage.setOnClickListener(new RewardVideoClickListener(this, 0));
                    loadingReward.setOnClickListener(new RewardVideoClickListener(this, 1));
                    loadingRewardText.setOnClickListener(new RewardVideoClickListener(this, 2));
                    manager.unlockDialog.show();
                }
            } else {
                // Until imageLoaded is true, neither dialog opens and only this toast is shown.
                Toast.makeText(manager.context, "The content you are trying to load has not completed", Toast.LENGTH_LONG).show();
            }
        }
        // Returning true marks every menu click as handled, including items other than
        // action_info.
        return true;
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        AdManager manager = this.host;
        manager.rewardEarned = true;
        item.getAmount();
        item.getType();
        ArrayList<Integer> arrayList = new ArrayList<>();
        // The type is appended to the saved list and written back through saveUnlockedItems; no
        // check for an existing entry is made, so earning the same reward twice stores the type
        // twice.
        if (!UnlockStore.getUnlockedItems().isEmpty()) {
            arrayList = UnlockStore.getUnlockedItems();
            UnlockStore.getUnlockedItems().clear();
        }
        arrayList.add(this.type);
        UnlockStore.saveUnlockedItems(arrayList);
        manager.lockedLabel.setVisibility(View.GONE);
        // Clearing the toolbar menu removes the info action, so the unlock dialog cannot be
        // reopened for this image.
        manager.toolbar.getMenu().clear();
    }

    @Override
    public void onVideoCompleted() {
        AdManager manager = this.host;
        manager.rewardEarned = true;
        manager.rewardLoading = false;
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (!UnlockStore.getUnlockedItems().isEmpty()) {
            arrayList = UnlockStore.getUnlockedItems();
            UnlockStore.getUnlockedItems().clear();
        }
        arrayList.add(this.type);
        UnlockStore.saveUnlockedItems(arrayList);
        manager.lockedLabel.setVisibility(View.GONE);
        // unlockDialog is read without a null check, so this path relies on onMenuItemClick having
        // built the dialog first.
        if (manager.unlockDialog.isShowing()) {
            TextView infoHeader = manager.unlockDialog.findViewById(R.id.info_header);
            TextView infoText = manager.unlockDialog.findViewById(R.id.info_text);
            Button loadingReward = manager.unlockDialog.findViewById(R.id.loadingReward);
            Button loadingRewardText = manager.unlockDialog.findViewById(R.id.loadingRewardText);
            infoHeader.setText("Congratulations !");
            infoText.setText("This item now is unlocked");
            // The image is reloaded with false now that the item is unlocked, and the reward
            // buttons are hidden so the dialog only shows the success text.
            manager.loadImage(manager.imageUrl, false);
            loadingReward.setVisibility(View.GONE);
            loadingRewardText.setVisibility(View.GONE);
        }
        AdShowingState.isShowingReturnAd = false;
        // Reloading right after completion keeps a reward ad queued for the next locked item.
        manager.loadStartAppReward();
    }
}
