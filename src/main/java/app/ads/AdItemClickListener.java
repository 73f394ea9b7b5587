/*
 * Handles a tap on an image card by reading the AdItem at the bound position, setting up the
 * interstitial for the network named in MyApplication.adNetwork, and recording the item's file
 * name, drive id, URL, lock state and title on AdManager. It then either shows an interstitial or
 * calls openViewer directly. The static AdManager.clickCount sets the pace: once it reaches
 * interstitialInterval and canShowAd agrees, the ad is shown, and the network callbacks later
 * reset the count to 1 and open the viewer. Otherwise the viewer opens at once and the count rises
 * by one.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.galretra.development.ImageViewer;
import com.galretra.development.MyApplication;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;

import java.util.List;

/**
 * Klik pada item gambar: menyiapkan iklan interstitial sesuai jaringan iklan,
 * lalu menampilkannya atau langsung membuka ImageViewer.
 */
public final class AdItemClickListener implements View.OnClickListener {
    public final AdManager host;
    public final RecyclerView.ViewHolder holder;
    public final int position;

    public AdItemClickListener(AdManager host, int position, RecyclerView.ViewHolder holder) {
        this.host = host;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        host.FILE_NAME = "";
        host.driveId = "";
        List listAds = host.items;
        int pos = position;

        // position must be a valid index into host.items, or get throws before any ad or viewer
        // work is done.
        AdItem item = (AdItem) listAds.get(pos);

        // ================================================================
        // BAGIAN 1 — Ads initialisation (split per AD_TYPE)
        // ================================================================
        if (host.interstitialAd == null) {
            // The shared interstitial is taken from the item only while none is held, as is the
            // StartApp ad below.
            host.interstitialAd = item.interstitialAd;
        }

        if (host.startAppAd == null) host.startAppAd = item.startAppAd;

        // When no StartApp ad is held or supplied by the item, one is created and starts loading
        // here, so a later click can find it ready.
        if (host.startAppAd == null && MyApplication.adNetwork.equals("startapp")) {
            host.startAppAd = new StartAppAd(host.context);
            host.startAppAd.loadAd();
        }

        if (host.maxInterstitialAd == null && MyApplication.adNetwork.equals("applovin")) {
            // The MAX constructor takes host.context cast to Activity, so the manager's context
            // has to be an Activity on this path.
            host.maxInterstitialAd = new MaxInterstitialAd(MyApplication.applovinInterstitialId, (Activity) host.context);
            host.maxInterstitialAd.loadAd();
        }
        Resources resx = host.context.getResources();
        String pkgName = host.context.getPackageName();
        String drawName = item.imageName;
        resx.getIdentifier(drawName, "drawable", pkgName);

        // The AdMob interstitial is shown on the Activity taken from the card view's context, so
        // the card has to live inside an Activity.
        Context ctx = ((AdCardHolder) holder).cardView.getContext();
        Activity activ = (Activity) ctx;
        Intent next_i = new Intent(ctx, ImageViewer.class);
        // The image address is assetsUrl joined directly to the item's image file name.
        next_i.putExtra("IMAGE_URL", MyApplication.assetsUrl + drawName);
        boolean isLocked = item.locked;
        next_i.putExtra("IS_LOCKED", isLocked);
        String imgName = item.title;
        next_i.putExtra("IMAGE_NAME", imgName);
        next_i.putExtra("POSITION", pos);
        next_i.putExtra("ITEM_PER_ADS", 1);

        host.FILE_NAME = drawName;
        String imgType = item.driveId;
        host.driveId = imgType;
        // imageUrl matches the IMAGE_URL extra, and openViewer along with the callbacks read these
        // host fields instead of the intent.
        host.imageUrl = MyApplication.assetsUrl + drawName;
        host.locked = isLocked;
        host.title = imgName;


        // ================================================================
        // BLOK UTAMA — ADMOB: interstitial normal (intersAd != null)
        // ================================================================
        InterstitialAd currentIntersAd = host.interstitialAd;

        if (MyApplication.adNetwork.equals("admob")) {
            // ---- jika intersAd sudah dimuat (non-null) ----
            if (currentIntersAd != null) {
                // For example, with an interval of 3 and a count reset to 1 after an ad, clicks at
                // counts 1 and 2 open the viewer and increment the count, and the click at count 3
                // shows the ad.
                if (AdManager.clickCount >= MyApplication.interstitialInterval) {
                    if (AdManager.canShowAd(host)) {
                        // interstitialValue must be strictly greater than interstitialMinValue;
                        // equal values take the no-ad path.
                        if (MyApplication.interstitialValue > MyApplication.interstitialMinValue) {
                            System.out.println("HARUSNYA MUNCUL");
                            host.interstitialAd.show(activ);
                            // The content callback is attached right after show with type 0.
                            host.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(host, 0));
                        } else {
                            host.openViewer();
                            AdManager.clickCount++;
                        }
                    } else {
                        host.openViewer();
                        AdManager.clickCount++;
                    }
                } else {
                    host.openViewer();
                    AdManager.clickCount++;
                }
            }
            // ---- jika intersAd masih null ----
            else if (currentIntersAd == null
                    && AdManager.clickCount <= MyApplication.interstitialInterval
                    && host.loadAttempts == 0) {
                // With no ad held, one load is attempted per AdManager, gated by loadAttempts
                // being 0, and the viewer opens without counting this click.
                AdManager.loadInterstitial(host);
                host.loadAttempts++;
                host.openViewer();
            }
            // ---- fallback ----
            else {
                // This path is reached once a load has already been tried or once clickCount has
                // passed the interval, and the click is counted.
                host.openViewer();
                AdManager.clickCount++;
            }
        }

        else if (MyApplication.adNetwork.equals("startapp")) {
            if (AdManager.clickCount >= MyApplication.interstitialInterval) {
                if (AdManager.canShowAd(host) && host.startAppAd.isReady()) {
                    // The ad is shown only when it reports ready; AdCallbackListener type 0 then
                    // reloads it and opens the viewer when it closes or fails.
                    host.startAppAd.showAd(new AdCallbackListener(host, 0));
                } else {
                    host.openViewer();
                    AdManager.clickCount++;
                }
            } else {
                host.openViewer();
                AdManager.clickCount++;
            }
        }

        else if (MyApplication.adNetwork.equals("applovin")) {
            if (AdManager.clickCount >= MyApplication.interstitialInterval) {
                if (AdManager.canShowAd(host) && host.maxInterstitialAd.isReady()) {
                    if (host.maxInterstitialAd.isReady()) {
                        host.maxInterstitialAd.showAd();
                        // The listener is attached after showAd with type 0, so the display, hide
                        // and failure callbacks reset the count and open the viewer.
                        host.maxInterstitialAd.setListener(new AdCallbackListener(host, 0));
                    } else {
                        host.reloadMaxAd();
                        host.openViewer();
                        System.out.println("CEK APPLOVIN BELUM SIAP");
                    }
                } else {
                    host.openViewer();
                    AdManager.clickCount++;
                }
            } else {
                host.openViewer();
                AdManager.clickCount++;
            }
        }

        else if (MyApplication.adNetwork.equals("unity")) {
            if (AdManager.clickCount >= MyApplication.interstitialInterval) {
                if (AdManager.canShowAd(host)) {
                    boolean unityReady = host.unityAdLoaded;
                    if (unityReady) {
                        if (unityReady) {
                            // The Unity interstitial is shown on placement "Interstitial_Home",
                            // and UnityHomeShowListener opens the viewer when it completes or
                            // fails.
                            UnityAds.show(
                                    (Activity) host.context,
                                    "Interstitial_Home",
                                    new UnityHomeShowListener(host));
                        } else {
                            host.loadUnityAd();
                            host.openViewer();
                            System.out.println("CEK_AD_UNITY : intersUnityIsLoaded false");
                        }
                    } else {
                        host.openViewer();
                        AdManager.clickCount++;
                    }
                } else {
                    host.openViewer();
                    AdManager.clickCount++;
                }
            } else {
                host.openViewer();
                AdManager.clickCount++;
            }
        }

        else {
            // Any other network value opens the viewer without touching clickCount.
            host.openViewer();
        }
    }
}
