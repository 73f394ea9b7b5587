/*
 * RecyclerView adapter for a list of AdItem thumbnails that also drives a full-screen viewer
 * inflated from a ViewStub. The constructor preloads ads for the network named by
 * MyApplication.adNetwork, then looks up the viewer's views and builds two dialogs.
 * onBindViewHolder loads each thumbnail through a three-URL Glide fallback chain and blurs it
 * while the item is locked. openViewer reads the title, imageUrl, locked and driveId fields set on
 * this adapter, settles the lock state from UnlockStore and calls loadImage, which uses the same
 * fallback pattern for the full image. Lock state is matched by the number N in titles of the form
 * "Image N".
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.galretra.development.MyApplication;
import com.galretra.development.R;
import com.galretra.development.ZoomableImageView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;
import uk.co.senab.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import storage.UnlockStore;

public final class AdManager extends RecyclerView.Adapter {

    public static int gridSpan = 1;
    public static int clickCount = 1;
    public Dialog unlockDialog;
    public final int thumbHeight;
    /**
     * Raw list; onBindViewHolder casts each element to AdItem, so anything else throws
     * ClassCastException at bind time.
     */
    public final List items;
    public final Context context;
    public final int thumbWidth;
    /**
     * Describe the item shown in the viewer. openViewer and loadImage read them, so they must be
     * set before openViewer runs; a null title throws on parsing.
     */
    public String title, imageUrl, driveId;
    public ProgressDialog loadingDialog;
    public MaxInterstitialAd maxInterstitialAd;
    public final RecyclerView recyclerView;
    public final Dialog lockDialog;
    public InterstitialAd interstitialAd;
    public boolean showingAd = false;
    public int loadAttempts = 0;
    public boolean rewardLoading = false;
    public boolean unityAdLoaded = false;
    public boolean imageLoaded = false;
    /**
     * Input to openViewer, which rewrites it to false when UnlockStore already holds the item's
     * number.
     */
    public boolean locked;

    public RewardedAd rewardedAd;

    /**
     * Appended to MyApplication.assetsUrl to form the second source tried by loadImage.
     */
    public String FILE_NAME;
    public int retryCount = 0;
    public final Toolbar toolbar;
    public View inflatedView;
    public final TextView lockedLabel;
    public final ViewStub viewStub;
    public boolean rewardEarned;
    public final Toolbar bottomBar;
    public final PhotoView photoView;

    public StartAppAd startAppAd, startAppRewardAd;
    public int position;
    public final ProgressBar loadingBar;
    public Dialog infoDialog;


    /**
     * Inflates the viewer stub and preloads ads for one provider. When the provider is "applovin",
     * context must be an Activity because reloadMaxAd casts it.
     */
    public AdManager(Context context, ArrayList itemList, RecyclerView recyclerView, ViewStub viewStub, Toolbar bottomBar) {
        this.items = itemList;
        this.context = context;
        this.recyclerView = recyclerView;
        this.viewStub = viewStub;
        this.bottomBar = bottomBar;

        if (inflatedView == null) {
            inflatedView = viewStub.inflate();
        }

        // Half the device screen width, with a 9:16 height. thumbWidth / 9 is integer division
        // done before the float multiply: a 1080 px screen gives 540 and 60 * 16 = 960, while a
        // 1000 px screen gives 500, 500 / 9 = 55 and 55 * 16 = 880.
        this.thumbWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
        this.thumbHeight = (int) (thumbWidth / 9 * 16.0F);
        System.out.println("CEK_Width : " + thumbWidth + " | H : " + thumbHeight);

        // Matched case-insensitively. Any other value preloads no ad, and a null value throws
        // here.
        String lib = MyApplication.adNetwork;
        if (lib.equalsIgnoreCase("admob")) {
            String rewardedId = MyApplication.admobRewardedId;
            loadAdmobReward(rewardedId);
        } else if (lib.equalsIgnoreCase("applovin")) {
            reloadMaxAd();
        } else if (lib.equalsIgnoreCase("unity")) {
            loadUnityReward();
            loadUnityAd();
        } else if (lib.equalsIgnoreCase("startapp")) {
            // Must exist before loadStartAppReward runs, because that method dereferences it. It
            // is created only on this branch.
            startAppRewardAd = new StartAppAd(context);

            loadStartAppReward();
        }


        photoView = inflatedView.findViewById(R.id.photoView);
        toolbar = inflatedView.findViewById(R.id.toolbar);
        lockedLabel = inflatedView.findViewById(R.id.textLabelLocked);
        loadingBar = inflatedView.findViewById(R.id.loading);
        ZoomableImageView zoomableImageView = inflatedView.findViewById(R.id.zoomableImage);

        photoView.setOnClickListener(new PanelClickListener(this, 1));

        // Both dialogs are built once without a title bar and reused; lockDialog can be dismissed
        // with back or an outside tap.
        infoDialog = new Dialog(context);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.layout_info_item);

        lockDialog = new Dialog(context);
        lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lockDialog.setContentView(R.layout.eula_layout);
        lockDialog.setCancelable(true);
    }

    /**
     * True whenever ConnectivityManager reports an active network. It does not check isConnected
     * or whether ad servers answer.
     */
    public static boolean canShowAd(AdManager adManager) {
        Context context = adManager.context;
        ConnectivityManager activeNetwork = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (activeNetwork.getActiveNetworkInfo() != null);
    }

    /**
     * interstitialAd stays null from here until something assigns it again. The AdMob result goes
     * to InterstitialLoadCallback with kind 0 and this adapter.
     */
    public static void loadInterstitial(AdManager adManager) {
        adManager.interstitialAd = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(adManager.context, MyApplication.admobInterstitialId, adRequest, new InterstitialLoadCallback(adManager, 0));
    }

    /**
     * Returns "equal" when position is in the unlocked list and "not_equal" when the list is
     * non-empty but lacks it. An empty list returns "". For example, with [3, 7], position 7 gives
     * "equal" and 5 gives "not_equal". The int is autoboxed, so Integer.equals compares values.
     */
    public static String getUnlockState(int position) {
        String state = "";
        List<Integer> unlocked = UnlockStore.getUnlockedItems();
        for (int i = 0; i < unlocked.size(); i++) {
            if ((unlocked.get(i)).equals(position)) {
                state = "equal";
                break;
            } else {
                state = "not_equal";
            }
        }
        return state;
    }

    /**
     * Resets the loaded flag and shows a placeholder, then issues three linked requests. They are,
     * in order: the given URL, assetsUrl plus FILE_NAME, and the Drive download for driveId.
     */
    public final void loadImage(String imageUrl, boolean locked) {
        // Only the primary request is started with into(). The assets and Drive requests run only
        // through the error() links, so the Drive URL is fetched only after both earlier sources
        // fail.
        imageLoaded = false;
        loadingBar.setVisibility(View.VISIBLE);
        photoView.setImageResource(R.drawable.image_holder);
        Context context = this.context;

        if (!locked) {
            // Zoom limits are set only for unlocked images; the locked branch leaves the
            // PhotoView's current scales as they are.
            photoView.setMaximumScale(15);
            photoView.setMediumScale(3);
            RequestBuilder<Drawable> primaryReq = Glide.with(context).as(Drawable.class);
            primaryReq.listener(new ImageRequestListener(this, 0));
            primaryReq.load(imageUrl);
            RequestBuilder<Drawable> fileReq = Glide.with(context).as(Drawable.class);
            fileReq.listener(new ImageRequestListener(this, 1));
            fileReq.load(MyApplication.assetsUrl + FILE_NAME);
            RequestBuilder<Drawable> driveReq = Glide.with(context).as(Drawable.class);
            driveReq.listener(new ImageRequestListener(this, 2));
            driveReq.load("https://drive.google.com/uc?export=download&id=" + this.driveId);

            // The error() links are wired before into() starts the chain. ImageLoadTarget gets
            // kind 0 here and kind 1 in the locked branch, and the listeners get kinds 0 to 2 here
            // and 3 to 5 there.
            fileReq.error(driveReq);
            primaryReq.error(fileReq);
            primaryReq.into(new ImageLoadTarget(this, 0));
        } else {
            // All three requests in this branch carry BlurTransformation(10), unlike the
            // unlocked branch.
            RequestBuilder<Drawable> req1 = Glide.with(context).as(Drawable.class);
            req1.listener(new ImageRequestListener(this, 3));
            req1.load(imageUrl);
            RequestBuilder<Drawable> primaryReq = req1.apply(RequestOptions.bitmapTransform(new BlurTransformation(10)));

            RequestBuilder<Drawable> fileReq = Glide.with(context).as(Drawable.class);
            fileReq.listener(new ImageRequestListener(this, 4));
            fileReq.load(MyApplication.assetsUrl + FILE_NAME);
            RequestBuilder<Drawable> lockedFileReq = fileReq.apply(RequestOptions.bitmapTransform(new BlurTransformation(10)));

            RequestBuilder<Drawable> driveReq = Glide.with(context).as(Drawable.class);
            driveReq.listener(new ImageRequestListener(this, 5));
            driveReq.load("https://drive.google.com/uc?export=download&id=" + this.driveId);
            RequestBuilder<Drawable> lockedDriveReq = driveReq.apply(RequestOptions.bitmapTransform(new BlurTransformation(10)));

            lockedFileReq.error(lockedDriveReq);
            primaryReq.error(lockedFileReq);
            primaryReq.into(new ImageLoadTarget(this, 1));
        }

    }

    /**
     * Each call replaces maxInterstitialAd with a new instance bound to the Activity and starts
     * loading it; AdCallbackListener kind 1 is attached to that instance.
     */
    public final void reloadMaxAd() {
        maxInterstitialAd = new MaxInterstitialAd(MyApplication.applovinInterstitialId, (Activity) context);
        maxInterstitialAd.loadAd();
        maxInterstitialAd.setListener(new AdCallbackListener(this, 1));
    }

    /**
     * Unity placements are named by string: "Interstitial_Home" here and "Reward_Video" in
     * loadUnityReward.
     */
    public final void loadUnityAd() {
        UnityAds.load("Interstitial_Home", new UnityHomeLoadListener(this));
    }

    /**
     * The constructor passes MyApplication.admobRewardedId; the result goes to
     * RewardedLoadCallback with kind 0 and this adapter.
     */
    public final void loadAdmobReward(String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, adUnitId, adRequest, new RewardedLoadCallback(this, 0));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public final void loadStartAppReward() {

        // Loads in REWARDED_VIDEO mode. startAppRewardAd is set only when adNetwork is "startapp",
        // so calling this under another network throws.
        startAppRewardAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new StartAppRewardLoadListener(this));
    }

    public final void loadUnityReward() {
        UnityAds.load("Reward_Video", new UnityRewardedLoadListener(this));
    }

    public final void openViewer() {
        toolbar.setTitle("");
        toolbar.setVisibility(View.VISIBLE);
        toolbar.getMenu().clear();

        String title = this.title;
        // "Image 12" becomes "12" and then 12. Any other title form throws NumberFormatException.
        int value = Integer.parseInt(title.replace("Image ", ""));

        // The lock menu is added only for a locked item that UnlockStore does not hold;
        // AdCallbackListener receives the item number instead of a kind.
        if (locked && !getUnlockState(value).equalsIgnoreCase("equal")) {
            toolbar.inflateMenu(R.menu.menu_lock);
            toolbar.setOnMenuItemClickListener(new AdCallbackListener(this, value));
        }
        // Hides the list and the bottom bar so the viewer takes the screen.
        bottomBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // The constructor always inflates the stub, so this normally takes the else branch.
        if (inflatedView == null) {
            inflatedView = viewStub.inflate();
        } else {
            viewStub.setActivated(true);
        }

        toolbar.setNavigationOnClickListener(new PanelClickListener(this, 0));

        int itemPosition = Integer.parseInt(title.replace("Image ", ""));
        // Example: with locked true, title "Image 12" and UnlockStore holding 12, locked becomes
        // false, the label hides and loadImage fetches the image unblurred.
        if (locked) {
            if (getUnlockState(itemPosition).equalsIgnoreCase("equal")) {
                locked = false;
                lockedLabel.setVisibility(View.GONE);
            } else {
                locked = true;
                lockedLabel.setVisibility(View.VISIBLE);
            }
        } else {
            locked = false;
            lockedLabel.setVisibility(View.GONE);
        }
        loadImage(imageUrl, locked);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast only because onCreateViewHolder always returns an AdCardHolder.
        AdCardHolder viewHolder = (AdCardHolder) holder;
        AdItem item = (AdItem) items.get(position);

        String imageResId = item.imageName;
        Context context = this.context;
        context.getResources().getIdentifier(imageResId, "drawable", context.getPackageName());

        System.out.println("THUMBBB : " + MyApplication.thumbnailsUrl + imageResId);
        // Sources are tried in order: thumbnailsUrl plus the name, thumbnailsBackupUrl plus the
        // name, then Drive by driveId. Only thumbPrimary is started.
        RequestBuilder<Drawable> thumbPrimary = Glide.with(context).as(Drawable.class);
        thumbPrimary.listener(new ThumbnailRequestListener(viewHolder, 0));
        thumbPrimary.load(MyApplication.thumbnailsUrl + imageResId);

        RequestBuilder<Drawable> thumbFallback = Glide.with(context).as(Drawable.class);
        thumbFallback.listener(new ThumbnailRequestListener(viewHolder, 1));
        thumbFallback.load(MyApplication.thumbnailsBackupUrl + imageResId);

        RequestBuilder<Drawable> thumbDrive = Glide.with(context).as(Drawable.class);
        thumbDrive.listener(new ThumbnailRequestListener(viewHolder, 2));
        thumbDrive.load("https://drive.google.com/uc?export=download&id=" + item.driveId);

        thumbFallback.error(thumbDrive);

        thumbPrimary.error(thumbFallback);

        thumbPrimary.into(viewHolder.image);

        // title
        viewHolder.title.setText(item.title);

        // check lock state
        String title = item.title;
        // Same "Image N" rule as in openViewer. A non-numeric title throws during binding.
        int value = Integer.parseInt(title.replace("Image ", ""));
        View lockLabel = viewHolder.lockLabel;
        // An unlocked item has its label hidden and keeps the plain thumbnail; a locked item that
        // UnlockStore does not hold gets the blurred chain and the label.
        if (item.locked == true) {
            if (getUnlockState(value).equalsIgnoreCase("equal") && !getUnlockState(value).equalsIgnoreCase("")) {
                lockLabel.setVisibility(View.GONE);
            } else {
                // A second chain with BlurTransformation(10) is issued for the same ImageView
                // after the plain chain. Locked thumbnails are therefore requested twice per bind.
                RequestBuilder<Drawable> lockedPrimary = Glide.with(context).as(Drawable.class);
                lockedPrimary.listener(new ThumbnailRequestListener(viewHolder, 3));
                lockedPrimary.load(MyApplication.thumbnailsUrl + imageResId);

                RequestBuilder<Drawable> lockedFallback = Glide.with(context).as(Drawable.class);
                lockedFallback.listener(new ThumbnailRequestListener(viewHolder, 4));
                lockedFallback.load(MyApplication.thumbnailsBackupUrl + imageResId);
                RequestBuilder<Drawable> lockedFallbackTransformed = lockedFallback.apply(RequestOptions.bitmapTransform(new BlurTransformation(10)));

                RequestBuilder<Drawable> lockedDrive = Glide.with(context).as(Drawable.class);
                lockedDrive.listener(new ThumbnailRequestListener(viewHolder, 5));
                lockedDrive.load("https://drive.google.com/uc?export=download&id=" + item.driveId);
                RequestBuilder<Drawable> lockedDriveTransformed = lockedDrive.apply(RequestOptions.bitmapTransform(new BlurTransformation(10)));

                lockedFallbackTransformed.error(lockedDriveTransformed);

                lockedPrimary.error(lockedFallbackTransformed);

                lockedPrimary.apply(RequestOptions.bitmapTransform(new BlurTransformation(10)))
                                .into(viewHolder.image);
                // set locked
                lockLabel.setVisibility(View.VISIBLE);
            }
        } else {
            lockLabel.setVisibility(View.GONE);
        }

        // The listener captures the position at bind time together with the holder.
        AdItemClickListener viewHolderListener = new AdItemClickListener(this, position, holder);

        viewHolder.image.setOnClickListener(viewHolderListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.column_layout, parent, false);

        AdCardHolder cardHolder = new AdCardHolder(v);

        ImageView imageView = v.findViewById(R.id.heroImg);
        cardHolder.image = imageView;
        cardHolder.title = v.findViewById(R.id.tvHeroName);
        cardHolder.lockLabel = v.findViewById(R.id.lockLabel);
        // Every cell image gets the fixed size from the constructor, for example 540 x 960 on a
        // 1080 px wide screen.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, thumbHeight));

        imageView.setDrawingCacheEnabled(true);
        imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        cardHolder.progressBar =  v.findViewById(R.id.loadingItem);

        return cardHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

    }
}
