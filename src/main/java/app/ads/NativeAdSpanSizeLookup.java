/*
 * Grid span lookup for MainActivity's static items list. An entry that is a Google native ad, a
 * StartApp native ad, a MAX native view or a String spans 2 columns, and any other entry spans 1.
 * An empty list or a position beyond its end also yields 1.
 */
package app.ads;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.galretra.development.MainActivity;
import com.startapp.sdk.ads.nativead.NativeAdDetails;

/**
 * Span size lookup that reads the static MainActivity.items list directly.
 */
public final class NativeAdSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    // Ad entries take 2, regular entries take 1
    @Override
    public final int getSpanSize(int position) {
        if (MainActivity.items.size() > 0) {
            if (MainActivity.items.size() > position) {
                Object obj = MainActivity.items.get(position);
                // Example: for items [NativeAd, Photo], position 0 returns 2, position 1 returns
                // 1, and position 5 falls through to 1.
                if ((obj instanceof NativeAd) || (obj instanceof NativeAdDetails) || (obj instanceof MaxNativeAdView) || (obj instanceof String)) {
                    System.out.println("CEK NATIVE APPLOVIN : " + obj);
                    return 2;
                }
                return 1;
            }
        }
        return 1;
    }
}
