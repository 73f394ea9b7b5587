/*
 * A full-screen viewer that blocks screenshots and pages through the shared MainActivity.items
 * list one image at a time, blurring locked images. onCreate reads the starting image, lock flag
 * and position from intent extras. It preloads a rewarded ad from the configured network when that
 * image is locked, adds an AdMob banner when adLevel is at least adClickCount, and loads the
 * image. next and prev move position while stepping past ad entries, and showImage recomputes the
 * lock state and reloads. onPause removes AdMob native ads from the shared list and shifts
 * position and lastPosition to match.
 */
package com.galretra.development;

import storage.UnlockStore;

import app.ads.AdItem;
import app.ads.AdRetryListener;
import app.ads.AdShowingState;
import app.ads.BaseActivity;
import app.ads.ImageLoadListener;
import app.ads.RewardButtonClickListener;
import app.ads.RewardedLoadCallback;
import app.ads.StartAppLoadListener;
import app.ads.UnityLoadListener;
import app.ads.UnityReturnShowListener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;

import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.List;

import ui.ViewClickListener;

public class ImageViewer extends AppCompatActivity {
    public AdView adView;
    public String imageName;
    public ProgressDialog progressDialog;
    public Dialog promptDialog;
    public Dialog rewardDialog;
    public RewardedAd rewardedAd;
    public ZoomableImageView imageView;
    public StartAppAd startAppAd;
    /**
     * Set to false at the start of every loadImage call. While it is false, the info menu action
     * only shows a toast.
     */
    public boolean loaded;
    /**
     * Starts from the IS_LOCKED extra and is then recomputed by updateLockVisibility. It chooses
     * the blurred load path, the lock menu and the reward dialog.
     */
    public boolean locked;
    public TextView positionText;
    public ProgressBar progressBar;
    public Button actionButton;
    public String imageUrl;
    /**
     * Index into MainActivity.items of the image on screen. Ad entries count toward this index.
     */
    public int position;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Last valid index of MainActivity.items. It is set in onCreate and again after onPause
     * removes native ads.
     */
    public int lastPosition = 0;
    public int startOffset = 0;
    public boolean isAdShown = false;
    public boolean isNativeLoaded = false;
    /**
     * Cleared by showImage. While it is false, a locked image's info action opens the reward
     * dialog instead of the prompt dialog.
     */
    public boolean rewardShown;

    /**
     * An image counts as unlocked when isLocked is false or its number appears in
     * UnlockStore.getUnlockedItems(). An empty list leaves result at "", so a locked image stays
     * locked. Example: pos 7 with list [3, 7] gives unlocked, and the position text is hidden.
     */
    public final void updateLockVisibility(int pos, boolean isLocked) {
        if (isLocked) {
            List unlockedList = UnlockStore.getUnlockedItems();
            String result = "";
            int index = 0;

            while (index < unlockedList.size()) {
                if (((Integer) unlockedList.get(index)).equals(pos)) {
                    result = "equal";
                    break;
                }

                // result is overwritten on each mismatch, and the loop stops at the first match,
                // so only a match leaves "equal".
                result = "not_equal";
                ++index;
            }

            if (result.equalsIgnoreCase("equal")) {
                locked = false;
                positionText.setVisibility(View.GONE);
            } else {
                locked = true;
                positionText.setVisibility(View.VISIBLE);
            }
        } else {
            locked = false;
            positionText.setVisibility(View.GONE);
        }

    }

    public final void loadAdmobReward(String adUnitId) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // This only starts an asynchronous load and hands this activity to RewardedLoadCallback
        // with mode 1.
        RewardedAd.load(this, adUnitId, builder.build(), new RewardedLoadCallback(this, 1));
    }

    public final void loadImage(String url, boolean locked) {
        // Reset before each load so the info action waits for the new image. The progress bar is
        // made visible for the same period.
        loaded = false;
        int progressBarVisibility = View.VISIBLE;
        progressBar.setVisibility(progressBarVisibility);

        if (!locked) {
            // preload fetches with no target view. ImageLoadListener receives this activity with
            // mode 0 for plain images and mode 1 for blurred ones.
            RequestBuilder req = Glide.with(this).asBitmap();
            req.listener(new ImageLoadListener(this, 0));
            req.load(url);
            req.preload();
        } else {
            RequestBuilder req = Glide.with(this).asBitmap();
            req.listener(new ImageLoadListener(this, 1));
            req.load(url);
            // Locked images are shown through BlurTransformation with radius 25, so the
            // full image is not shown until unlocked.
            RequestBuilder transformed = req.apply(RequestOptions.bitmapTransform(new BlurTransformation(25)));
            transformed.preload();
        }

    }

    public final void loadStartAppAd() {
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new StartAppLoadListener(this, 1));
    }

    public final void loadUnityAd() {
        UnityAds.load("Reward_Video", new UnityLoadListener(this));
    }

    public final void showImage(int pos) {
        // A fresh reward dialog and a cleared rewardShown restart the unlock flow for every image
        // paged to.
        this.rewardShown = false;
        Dialog rewardDialog = new Dialog(this);
        this.rewardDialog = rewardDialog;
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.rewardDialog.setContentView(R.layout.dialog_unlock);

        AdItem item = (AdItem) MainActivity.items.get(pos);
        String url = item.imageName;
        // The number comes from the item's title, so "Image 12" becomes 12, the key checked
        // against the unlocked list. A title in any other form makes parseInt throw.
        this.updateLockVisibility(Integer.parseInt((this.imageName = item.title).replace("Image ", "")), item.locked);
        this.getResources().getIdentifier(url, "drawable", this.getPackageName());

        // The item's imageName is used as a path relative to MyApplication.assetsUrl.
        this.imageUrl = MyApplication.assetsUrl + url;
        this.loadImage(this.imageUrl, this.locked);
    }

    public void next(View view) {
        // Example with lastPosition 5: stepping from 5 to 6 wraps to 0. Stepping from 2, if index
        // 3 holds a native ad, a native ad view or a String, position moves on to 4.
        ++this.position;
        if (this.position <= this.lastPosition) {
            // skip an ad entry
            if (MainActivity.items.get(this.position) instanceof NativeAd || MainActivity.items.get(this.position) instanceof NativeAdDetails || MainActivity.items.get(this.position) instanceof MaxNativeAdView || MainActivity.items.get(this.position) instanceof String) {
                ++this.position;
                if (this.position > this.lastPosition) {
                    this.position = 0;
                }
            }
        } else {
            this.position = 0;
        }

        if (this.position > this.lastPosition) {
            this.position = 0;
        }

        System.out.println("CEK POSISI NEXT : " + this.position);
        this.showImage(this.position);
    }

    @Override
    public final void onBackPressed() {
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps view.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        this.setContentView(R.layout.activity_image_viewer);

        Toolbar toolbar = this.findViewById(R.id.toolbar_viewer);
        toolbar.setTitle("");
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Paging bounds are set here, and again when onPause drops native ads from the list.
        this.lastPosition = MainActivity.items.size() - 1;
        this.positionText = this.findViewById(R.id.txt_locked);
        this.progressBar = this.findViewById(R.id.loading);

        Dialog rewardDialog = new Dialog(this);
        this.rewardDialog = rewardDialog;
        rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.rewardDialog.setContentView(R.layout.dialog_unlock);

        Dialog promptDialog = new Dialog(this);
        this.promptDialog = promptDialog;
        promptDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.promptDialog.setContentView(R.layout.layout_info_item);
        this.promptDialog.setCancelable(true);

        Intent intent = this.getIntent();
        intent.getStringArrayExtra("ZOOM_IMAGE_URL");
        intent.getStringArrayExtra("ZOOM_IMAGE_CATEGORY");
        intent.getIntExtra("POSITION_ID", 0);

        Bundle bundle = intent.getExtras();
        // With no extras, imageUrl is null, and imageName, locked and position keep their field
        // defaults.
        if (bundle == null) {
            this.imageUrl = null;
        } else {
            this.imageUrl = bundle.getString("IMAGE_URL");
            this.imageName = bundle.getString("IMAGE_NAME");
            this.locked = bundle.getBoolean("IS_LOCKED");
            this.position = bundle.getInt("POSITION");
            bundle.getInt("ITEM_PER_ADS");
        }

        // A rewarded ad is loaded up front only when the first image is locked. The network name
        // is matched ignoring case.
        if (this.locked) {
            if (MyApplication.adNetwork.equalsIgnoreCase("admob")) {
                this.loadAdmobReward(MyApplication.admobRewardedId);
            } else if (MyApplication.adNetwork.equalsIgnoreCase("unity")) {
                this.loadUnityAd();
            } else if (MyApplication.adNetwork.equalsIgnoreCase("startapp")) {
                this.startAppAd = new StartAppAd(this);
                this.loadStartAppAd();
            }
        }

        this.actionButton = this.findViewById(R.id.btn_action);
        this.findViewById(R.id.btn_action2).setVisibility(View.GONE);
        int hidden = View.GONE;
        this.actionButton.setVisibility(hidden);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The banner is created only under this threshold. onResume, onPause and onDestroy act on
        // it only when adView is set.
        if (MyApplication.adNetwork.equalsIgnoreCase("admob") && MyApplication.adLevel >= MyApplication.adClickCount) {
            ViewGroup v = this.findViewById(R.id.banner_container);
            this.adView = new AdView(this);
            this.adView.setAdSize(AdSize.BANNER);
            this.adView.setAdUnitId(MyApplication.admobBannerId);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest request = builder.build();
            this.adView.loadAd(request);
            // Without a banner_container the ad still loads, but it is never attached and gets no
            // retry listener.
            if (v != null) {
                v.removeAllViews();
                v.addView(this.adView);
                this.adView.setAdListener(new AdRetryListener(this, request, 0));
            }
        }

        this.imageView = this.findViewById(R.id.zoomableImage);
        this.imageView.setOnClickListener(new ViewClickListener(this, toolbar, 2));
        // This runs before loadImage because it can change locked, which decides between the
        // blurred and the plain load.
        this.updateLockVisibility(Integer.parseInt(this.imageName.replace("Image ", "")), this.locked);
        this.loadImage(this.imageUrl, this.locked);
        System.out.println("CEK_IMAGE_VIEWER");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The lock menu is inflated only if locked is true at the time the menu is built.
        if (this.locked) {
            this.getMenuInflater().inflate(R.menu.menu_lock, menu);
        }

        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (MyApplication.adNetwork.equalsIgnoreCase("admob") && this.adView != null) {
            this.adView.destroy();
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 16908332) {
            this.finish();
        } else if (itemId == R.id.action_info) {
            if (this.loaded) {
                (new Intent(this.getApplicationContext(), BaseActivity.class)).putExtra("IMAGE_URL", this.imageUrl);
                // A locked image whose reward has not been shown gets the unlock dialog. Its close
                // icon, loading area and loading text each get a RewardButtonClickListener, with
                // modes 0, 1 and 2.
                if (this.locked && !this.rewardShown) {
                    this.rewardDialog.findViewById(R.id.img_close).setOnClickListener(new RewardButtonClickListener(this, 0));
                    this.rewardDialog.findViewById(R.id.loadingReward).setOnClickListener(new RewardButtonClickListener(this, 1));
                    this.rewardDialog.findViewById(R.id.loadingRewardText).setOnClickListener(new RewardButtonClickListener(this, 2));
                    this.rewardDialog.show();
                } else {
                    this.promptDialog.show();
                }
            } else {
                Toast.makeText(this, "The content you are trying to load has not completed", Toast.LENGTH_LONG).show();
            }
        }

        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (MyApplication.adNetwork.equalsIgnoreCase("admob") && this.adView != null) {
            // At or below the threshold, NativeAd entries are removed from the shared list, which
            // changes the positions other screens see; this screen's position and bounds follow.
            if (MyApplication.adLevel <= MyApplication.adClickCount && MainActivity.items != null) {
                for (int i = 0; i < MainActivity.items.size(); ++i) {
                    if (MainActivity.items.get(i) instanceof NativeAd) {
                        // Example: items [img, ad, img, img] with position 3. Removing index 1
                        // lowers position to 2, i-- rechecks the entry that slid into index 1, and
                        // lastPosition ends at 2.
                        if (i < this.position) --this.position;
                        MainActivity.items.remove(i--);
                    }
                }
                this.lastPosition = MainActivity.items.size() - 1;
            }

            this.adView.pause();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // This uses the same adLevel and adClickCount threshold as the banner creation in
        // onCreate.
        if (MyApplication.adNetwork.equalsIgnoreCase("admob") && MyApplication.adLevel >= MyApplication.adClickCount && this.adView != null) {
            this.adView.resume();
        }

        // Unity is matched here with case-sensitive equals, while the other network checks in this
        // class ignore case.
        if (MyApplication.adNetwork.equals("unity") && AdShowingState.showRequested) {
            UnityAds.show(this, "Interstitial_Return", new UnityReturnShowListener(this));
        }

    }

    public void prev(View view) {
        // Stepping back from 0 wraps to lastPosition. An ad entry at the new index is passed over
        // by one more step. Example with lastPosition 9: from 0 the position goes to 9, or to 8 if
        // index 9 holds an ad.
        if (this.position <= 0) {
            this.position = this.lastPosition;
        } else {
            --this.position;
        }

        int current = this.position;
        if (current <= this.lastPosition && current >= 0) {
            if (MainActivity.items.get(this.position) instanceof NativeAd || MainActivity.items.get(this.position) instanceof NativeAdDetails || MainActivity.items.get(this.position) instanceof MaxNativeAdView || MainActivity.items.get(this.position) instanceof String) {
                --this.position;
            }
        } else if (current <= 0) {
            if (MainActivity.items.get(this.lastPosition) instanceof NativeAd || MainActivity.items.get(this.lastPosition) instanceof NativeAdDetails || MainActivity.items.get(this.lastPosition) instanceof MaxNativeAdView || MainActivity.items.get(this.lastPosition) instanceof String) {
                this.position = this.lastPosition - 1;
            } else {
                this.position = this.lastPosition;
            }
        }

        System.out.println("CEK POSISI PREV : " + this.position);
        this.showImage(this.position);
    }
}
