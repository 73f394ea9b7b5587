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
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.galretra.development.MyApplication;
import com.galretra.development.R;
import com.galretra.development.ZoomableImageView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

import storage.ActionCallback;

/**
 * Grid adapter for image items that may be locked. It also drives the full-screen viewer panel and
 * the ad provider named in MyApplication.
 */
public final class AdManager extends RecyclerView.Adapter {

    public static int gridSpan = 1;
    public final int thumbHeight;
    public final List items;
    public final Context context;
    public final int thumbWidth;
    public String title, imageUrl, driveId;
    public ProgressDialog progressDialog;
    public MaxInterstitialAd maxInterstitialAd;
    public final RecyclerView recyclerView;
    public final Dialog lockDialog;
    public InterstitialAd interstitialAd;
    public boolean showingAd = false;
    public int adAttempts = 0;
    public boolean rewardPending = false;
    public boolean adShown = false;
    public boolean imageLoaded = false;
    public boolean locked;

    public RewardedAd rewardedAd;

    public String FILE_NAME;
    public int retryCount = 0;
    public final Toolbar toolbar;
    public View inflatedView;
    public final TextView lockedLabel;
    public final ViewStub viewStub;
    public boolean rewardShown;
    public final Toolbar bottomBar;
    public final PhotoView photoView;

    public StartAppAd startAppAd, startAppRewardAd;
    public int position;
    public final ProgressBar loadingBar;
    public Dialog infoDialog;


    /**
     * Inflates the viewer stub and preloads ads for one provider. When the provider is "applovin",
     * context must be an Activity because loadMaxInterstitial casts it.
     */
    public AdManager(Context context, ArrayList itemList, RecyclerView recyclerView, ViewStub viewStub, Toolbar bottomBar) {
        this.items = itemList;
        this.context = context;
        this.recyclerView = recyclerView;
        this.viewStub = viewStub;
        this.bottomBar = bottomBar;

        // inflatedView is still unset at this point, so the stub is always inflated here. The
        // findViewById calls below depend on that.
        if (inflatedView == null) {
            inflatedView = viewStub.inflate();
        }

        // Each thumbnail is half the screen width, taken from the system display metrics rather
        // than from the context.
        this.thumbWidth = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
        // The division by 9 is integer division and happens before the float multiply. A width of
        // 1000 gives 500 / 9 = 55, then 55 × 16 = 880. A width of 1080 gives 540, then 960.
        this.thumbHeight = (int) (thumbWidth / 9 * 16.0F);
        System.out.println("CEK_Width : " + thumbWidth + " | H : " + thumbHeight);

        // Provider names are matched case-insensitively. An unrecognised name preloads no ad, and
        // a null name throws here.
        String lib = MyApplication.adNetwork;
        if (lib.equalsIgnoreCase("admob")) {
            String rewardedId = MyApplication.admobRewardedId;
            loadAdmobReward(rewardedId);
        } else if (lib.equalsIgnoreCase("applovin")) {
            loadMaxInterstitial();
        } else if (lib.equalsIgnoreCase("unity")) {
            loadUnityReward();
            loadUnityInterstitial();
        } else if (lib.equalsIgnoreCase("startapp")) {
            // Only this branch creates the reward ad object, and loadStartAppReward needs it to
            // exist.
            startAppRewardAd = new StartAppAd(context);

            loadStartAppReward();
        }


        photoView = inflatedView.findViewById(R.id.photoView);
        toolbar = inflatedView.findViewById(R.id.toolbar);
        lockedLabel = inflatedView.findViewById(R.id.textLabelLocked);
        loadingBar = inflatedView.findViewById(R.id.loading);
        ZoomableImageView zoomableImageView = inflatedView.findViewById(R.id.zoomableImage);

        photoView.setOnClickListener(new PanelClickListener(this, 1));

        infoDialog = new Dialog(context);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.layout_info_item);

        lockDialog = new Dialog(context);
        lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lockDialog.setContentView(R.layout.eula_layout);
        lockDialog.setCancelable(true);
    }

    /**
     * Only checks that an active network record exists. Its connection state is not read.
     */
    public static boolean isNetworkAvailable(AdManager adManager) {
        Context context = adManager.context;
        ConnectivityManager activeNetwork = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (activeNetwork.getActiveNetworkInfo() != null);
    }

    public static void loadInterstitial(AdManager adManager) {
        // Cleared before the request so the previous ad is not kept. The load callback sets the
        // new one.
        adManager.interstitialAd = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(adManager.context, MyApplication.admobInterstitialId, adRequest, new InterstitialLoadCallback(adManager, 0));
    }

    /**
     * Returns "equal" if the position is in the saved unlock list, "not_equal" if it is not, and
     * "" when the list is empty. Callers treat anything but "equal" as still locked.
     */
    public static String getUnlockState(int position) {
        String state = "";
        List<Integer> unlocked = ActionCallback.getUnlockedItems();
        for (int i = 0; i < unlocked.size(); i++) {
            // The int is autoboxed, so the values are compared by number, not by identity.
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
     * in order: the given URL, imageBaseUrl plus FILE_NAME, and the Drive download for driveId.
     */
    public final void loadImage(String imageUrl, boolean locked) {
        imageLoaded = false;
        loadingBar.setVisibility(View.VISIBLE);
        photoView.setImageResource(R.drawable.image_holder);
        Context context = this.context;

        if (!locked) {
            // Zoom limits are set only for unlocked images. The locked branch keeps whatever
            // scales the view already has.
            photoView.setMaximumScale(15);
            photoView.setMediumScale(3);
            com.bumptech.glide.i_2 req1 = com.bumptech.glide.b_2.e(context).i(Drawable.class);
            req1.t(new ImageRequestListener(this, 0));
            com.bumptech.glide.i_2 primaryReq = (com.bumptech.glide.i_2) req1.k();
            primaryReq.H = imageUrl;
            primaryReq.K = true;
            com.bumptech.glide.i_2 req2 = com.bumptech.glide.b_2.e(context).i(Drawable.class);
            req2.t(new ImageRequestListener(this, 1));
            com.bumptech.glide.i_2 fileReq = (com.bumptech.glide.i_2) req2.k();
            fileReq.H = MyApplication.assetsUrl + FILE_NAME;
            fileReq.K = true;
            com.bumptech.glide.i_2 req3 = com.bumptech.glide.b_2.e(context).i(Drawable.class);
            req3.t(new ImageRequestListener(this, 2));
            com.bumptech.glide.i_2 driveReq = (com.bumptech.glide.i_2) req3.k();
            // A null driveId is concatenated as the text "null", so the request is built for that
            // literal id.
            driveReq.H = "https://drive.google.com/uc?export=download&id=" + this.driveId;
            driveReq.K = true;

            // The order is primary, then file, then Drive. The Drive request is attached to the
            // file request before the file request is attached to the primary.
            fileReq.J = (com.bumptech.glide.i_2) driveReq.g();
            primaryReq.J = fileReq;
            primaryReq.y(new ImageLoadTarget(this, 0), primaryReq, threading.ImageExecutors.DEFAULT);
        } else {
            // All three requests in this branch carry LockedTransformation(10), unlike the
            // unlocked branch.
            com.bumptech.glide.i_2 req1 = com.bumptech.glide.b_2.e(context).i(Drawable.class);
            // Listener indices 3 to 5 and target index 1 here stand in for 0 to 2 and target index
            // 0 in the unlocked branch.
            req1.t(new ImageRequestListener(this, 3));
            req1.H = imageUrl;
            req1.K = true;
            com.bumptech.glide.i_2 primaryReq = (com.bumptech.glide.i_2) req1.a(imaging.TransformOptions.transformOf(new effects.LockedTransformation(10)));

            com.bumptech.glide.i_2 req2 = com.bumptech.glide.b_2.e(context).i(Drawable.class);
            req2.t(new ImageRequestListener(this, 4));
            com.bumptech.glide.i_2 fileReq = (com.bumptech.glide.i_2) req2.k();
            fileReq.H = MyApplication.assetsUrl + FILE_NAME;
            fileReq.K = true;
            com.bumptech.glide.i_2 lockedFileReq = (com.bumptech.glide.i_2) fileReq.a(imaging.TransformOptions.transformOf(new effects.LockedTransformation(10)));

            com.bumptech.glide.i_2 req3 = com.bumptech.glide.b_2.e(context).i(Drawable.class);
            req3.t(new ImageRequestListener(this, 5));
            com.bumptech.glide.i_2 driveReq = (com.bumptech.glide.i_2) req3.k();
            driveReq.H = "https://drive.google.com/uc?export=download&id=" + this.driveId;
            driveReq.K = true;
            com.bumptech.glide.i_2 lockedDriveReq = (com.bumptech.glide.i_2) driveReq.a(imaging.TransformOptions.transformOf(new effects.LockedTransformation(10)));

            lockedFileReq.J = (com.bumptech.glide.i_2) lockedDriveReq.g();
            primaryReq.J = lockedFileReq;
            primaryReq.y(new ImageLoadTarget(this, 1), primaryReq, threading.ImageExecutors.DEFAULT);
        }

    }

    /**
     * The context is cast to Activity, so any other kind of context throws ClassCastException.
     */
    public final void loadMaxInterstitial() {
        maxInterstitialAd = new MaxInterstitialAd(MyApplication.applovinInterstitialId, (Activity) context);
        maxInterstitialAd.loadAd();
        maxInterstitialAd.setListener(new AdCallbackListener(this, 1));
    }

    public final void loadUnityInterstitial() {
        // Placement names are fixed strings and must match the placements configured for the Unity
        // project.
        UnityAds.load("Interstitial_Home", new UnityInterstitialLoadListener(this));
    }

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

        startAppRewardAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new StartAppRewardLoadListener(this));
    }

    public final void loadUnityReward() {
        UnityAds.load("Reward_Video", new UnityRewardedLoadListener(this));
    }

    /**
     * Switches from the grid to the full-screen panel. It hides the bottom bar and grid, shows the
     * toolbar, and loads the image for the current title.
     */
    public final void showImage() {
        toolbar.setTitle("");
        toolbar.setVisibility(View.VISIBLE);
        toolbar.getMenu().clear();

        String title = this.title;
        // The title must have the form "Image N". "Image 12" gives 12, and any other form throws
        // NumberFormatException.
        int value = Integer.parseInt(title.replace("Image ", ""));

        // The lock menu is added only for a locked item whose number is not in the unlock list.
        // The menu is cleared first so repeated calls do not stack it.
        if (locked && !getUnlockState(value).equalsIgnoreCase("equal")) {
            toolbar.inflateMenu(R.menu.menu_lock);
            toolbar.setOnMenuItemClickListener(new AdCallbackListener(this, value));
        }
        bottomBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // The constructor already set inflatedView, so normally only the else branch runs.
        if (inflatedView == null) {
            inflatedView = viewStub.inflate();
        } else {
            viewStub.setActivated(true);
        }

        toolbar.setNavigationOnClickListener(new PanelClickListener(this, 0));

        int itemPosition = Integer.parseInt(title.replace("Image ", ""));
        // locked is recomputed before loadImage, so an item unlocked by a reward loads without the
        // locked transformation.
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
        AdCardHolder viewHolder = (AdCardHolder) holder;
        AdItem item = (AdItem) items.get(position);

        String imageResId = item.imageName;
        Context context = this.context;
        context.getResources().getIdentifier(imageResId, "drawable", context.getPackageName());

        System.out.println("THUMBBB : " + MyApplication.thumbnailsUrl + imageResId);
        com.bumptech.glide.i_2 thumbReq2 = com.bumptech.glide.b_2.e(context).i(Drawable.class);
        thumbReq2.t(new ThumbnailRequestListener(viewHolder, 0));
        com.bumptech.glide.i_2 thumbPrimary = (com.bumptech.glide.i_2) thumbReq2.k();
        thumbPrimary.H = MyApplication.thumbnailsUrl + imageResId ;
        thumbPrimary.K = true;

        com.bumptech.glide.i_2 thumbReq = com.bumptech.glide.b_2.e(context).i(Drawable.class);
        thumbReq.t(new ThumbnailRequestListener(viewHolder, 1));
        com.bumptech.glide.i_2 thumbFallback = (com.bumptech.glide.i_2) thumbReq.k();
        thumbFallback.H = MyApplication.thumbnailsBackupUrl + imageResId;
        thumbFallback.K = true;

        com.bumptech.glide.i_2 imageReq3 = com.bumptech.glide.b_2.e(context).i(Drawable.class);
        imageReq3.t(new ThumbnailRequestListener(viewHolder, 2));
        com.bumptech.glide.i_2 thumbDrive = (com.bumptech.glide.i_2) imageReq3.k();
        thumbDrive.H = "https://drive.google.com/uc?export=download&id=" + item.driveId;
        thumbDrive.K = true;

        // Linked in the same order as in loadImage. Drive is attached to the fallback request
        // first, then the fallback to the primary.
        thumbFallback.J = (com.bumptech.glide.i_2) thumbDrive.g();

        thumbPrimary.J = thumbFallback;

        thumbPrimary.x(viewHolder.image);

        // title
        viewHolder.title.setText(item.title);

        // check lock state
        String title = item.title;
        // Same "Image N" rule as in showImage. A non-numeric title throws during binding.
        int value = Integer.parseInt(title.replace("Image ", ""));
        View lockLabel = viewHolder.lockLabel;
        if (item.locked == true) {
            // An empty unlock list makes getUnlockState return "", so the item goes to the locked
            // branch.
            if (getUnlockState(value).equalsIgnoreCase("equal") && !getUnlockState(value).equalsIgnoreCase("")) {
                lockLabel.setVisibility(View.GONE);
            } else {
                // A second chain with LockedTransformation(10) is issued for the same ImageView
                // after the plain chain. Locked thumbnails are therefore requested twice per bind.
                com.bumptech.glide.i_2 thumbReq2L = com.bumptech.glide.b_2.e(context).i(Drawable.class);
                thumbReq2L.t(new ThumbnailRequestListener(viewHolder, 3));
                com.bumptech.glide.i_2 lockedPrimary = (com.bumptech.glide.i_2) thumbReq2L.k();
                lockedPrimary.H = MyApplication.thumbnailsUrl + imageResId ;
                lockedPrimary.K = true;

                com.bumptech.glide.i_2 fallbackReqL = com.bumptech.glide.b_2.e(context).i(Drawable.class);
                fallbackReqL.t(new ThumbnailRequestListener(viewHolder, 4));
                com.bumptech.glide.i_2 lockedFallback = (com.bumptech.glide.i_2) fallbackReqL.k();
                lockedFallback.H = MyApplication.thumbnailsBackupUrl + imageResId;
                lockedFallback.K = true;
                com.bumptech.glide.i_2 lockedFallbackTransformed = (com.bumptech.glide.i_2) lockedFallback.a(imaging.TransformOptions.transformOf(new effects.LockedTransformation(10)));

                com.bumptech.glide.i_2 imageReq3L = com.bumptech.glide.b_2.e(context).i(Drawable.class);
                imageReq3L.t(new ThumbnailRequestListener(viewHolder, 5));
                com.bumptech.glide.i_2 lockedDrive = (com.bumptech.glide.i_2) imageReq3L.k();
                lockedDrive.H = "https://drive.google.com/uc?export=download&id=" + item.driveId;
                lockedDrive.K = true;
                com.bumptech.glide.i_2 lockedDriveTransformed = (com.bumptech.glide.i_2) lockedDrive.a(imaging.TransformOptions.transformOf(new effects.LockedTransformation(10)));

                lockedFallbackTransformed.J = (com.bumptech.glide.i_2) lockedDriveTransformed.g();

                lockedPrimary.J = lockedFallbackTransformed;

                // The primary request gets its transformation here, as it is issued. The other two
                // had theirs applied before linking.
                lockedPrimary.a(imaging.TransformOptions.transformOf(new effects.LockedTransformation(10)))
                                .x(viewHolder.image);
                // set locked
                lockLabel.setVisibility(View.VISIBLE);
            }
        } else {
            lockLabel.setVisibility(View.GONE);
        }

        // A new listener is created on every bind and keeps the position from bind time.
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
