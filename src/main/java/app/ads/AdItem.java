/*
 * Holds one list entry: a title, the image name used for its thumbnail, a Drive file id and a
 * locked flag, plus a slot for a preloaded ad. Each constructor fills only one ad slot, AdMob
 * interstitial or StartApp, and leaves the other null.
 */
package app.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.startapp.sdk.adsbase.StartAppAd;

public final class AdItem {
    public final String title;
    public final String imageName;
    public final String driveId;
    public final boolean locked;

    /**
     * Mutable, unlike the entry fields above, so a newly loaded ad can be assigned to an existing
     * entry.
     */
    public InterstitialAd interstitialAd;
    public StartAppAd startAppAd;


    public AdItem(String title, String imageName, String driveId, boolean locked, InterstitialAd interstitialAd) {
        this.title = title;
        this.imageName = imageName;
        this.driveId = driveId;
        this.locked = locked;
        this.interstitialAd = interstitialAd;
    }

    public AdItem(String title, String imageName, String driveId, boolean locked, StartAppAd startAppAd) {
        this.title = title;
        this.imageName = imageName;
        this.driveId = driveId;
        this.locked = locked;
        this.startAppAd = startAppAd;
    }


}
