// Stands in for StartApp's Banner: a 320x50 dp banner view that loads and reports on its listener.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.startapp.sdk.adsbase.StartAppAd;

public class Banner extends RelativeLayout {
    private final BannerListener listener;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
        setSize(320, 50);
    }

    void setSize(int widthDp, int heightDp) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(widthDp * density));
        setMinimumHeight(Math.round(heightDp * density));
    }

    public void loadAd() {
        // Reports receipt and an impression right after loading without drawing anything, and
        // onClick is never called.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (StartAppAd.failLoads) {
                listener.onFailedToReceiveAd(this);
            } else {
                listener.onReceiveAd(this);
                listener.onImpression(this);
            }
        });
    }
}
