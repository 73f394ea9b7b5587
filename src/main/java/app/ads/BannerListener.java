/*
 * Unity Ads banner listener for MainActivity. When a banner loads, it sizes the given container
 * and the activity's adContainer, then places the banner view inside the container. When loading
 * fails, it logs the error message and starts a DelayedTask with this listener, a value of 3000
 * and selector 4. Click, shown and left-application events are ignored.
 */
package app.ads;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galretra.development.MainActivity;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import java.io.PrintStream;

public final class BannerListener implements BannerView.IListener {
    public final MainActivity activity;
    public final FrameLayout container;

    public BannerListener(MainActivity mainActivity, FrameLayout frameLayout) {
        this.activity = mainActivity;
        this.container = frameLayout;
    }

    @Override
    public final void onBannerClick(BannerView bannerView) {
    }

    @Override
    public final void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
        PrintStream printStream = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("UNITY_CEK BANNER : ");
        sb.append(bannerErrorInfo.errorMessage);
        printStream.println(sb.toString());
        new DelayedTask(this, 3000, 4).start();
    }

    @Override
    public final void onBannerLeftApplication(BannerView bannerView) {
    }

    @Override
    public final void onBannerLoaded(BannerView bannerView) {
        FrameLayout frameLayout = this.container;
        // The container is set to 50 dp tall in pixels. adContainer gets an 8 dp top margin only
        // when its params support margins.
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the container is as wide as the banner it
        // holds.
        layoutParams.width = -2;
        layoutParams.height = this.activity.dpToPixels(50);
        frameLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams2 = this.activity.adContainer.getLayoutParams();
        if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams2).topMargin = this.activity.dpToPixels(8);
        }
        // The null background set here is replaced with white below, once the banner view is about
        // to be added.
        this.activity.adContainer.setBackground(null);
        this.activity.adContainer.setLayoutParams(layoutParams2);
        bannerView.setGravity(Gravity.CENTER);
        if (frameLayout != null) {
            // -1 as a color int is 0xFFFFFFFF, which is opaque white.
            this.activity.adContainer.setBackgroundColor(-1);
            // Clearing the container first means a later successful load replaces the previous
            // banner instead of stacking a second view beside it.
            frameLayout.removeAllViews();
            frameLayout.addView(bannerView);
        }
    }

    @Override
    public final void onBannerShown(BannerView bannerView) {
    }
}
