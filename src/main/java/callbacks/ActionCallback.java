/*
 * One object serves as both a StartApp display listener and a Play services failure listener, with
 * index deciding which methods act; the rest do nothing. For index 23 the target is cast to
 * ImageViewer. Its progressDialog is dismissed when the ad is displayed, hidden or not displayed.
 * Display and click set AdShowingState.isReturnAdShown. Non-display also clears isNativeLoaded,
 * shows a toast and calls loadStartAppAd. For index 24, a failed task is logged.
 */
package callbacks;

import android.util.Log;
import android.widget.Toast;

import app.ads.AdShowingState;

import com.galretra.development.ImageViewer;
import com.google.android.gms.tasks.OnFailureListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

/**
 * Callback chosen by index: 23 is the StartApp rewarded display listener of an ImageViewer; 24
 * logs a failed review flow.
 */
public final class ActionCallback implements AdDisplayListener, OnFailureListener {
    public final Object target;
    public final int index;

    public ActionCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void adHidden(Ad ad) {
        switch (index) {
            case 23:
                ((ImageViewer) target).progressDialog.dismiss();
                break;
        }
    }

    @Override
    public void adDisplayed(Ad ad) {
        switch (index) {
            case 23:
                ((ImageViewer) target).progressDialog.dismiss();
                AdShowingState.isReturnAdShown = true;
                break;
        }
    }

    @Override
    public void adClicked(Ad ad) {
        switch (index) {
            case 23:
                AdShowingState.isReturnAdShown = true;
                break;
        }
    }

    @Override
    public void adNotDisplayed(Ad ad) {
        switch (index) {
            case 23:
                ImageViewer viewer = (ImageViewer) target;
                viewer.progressDialog.dismiss();
                viewer.isNativeLoaded = false;
                Toast.makeText(viewer, "Sorry, video ads are currently unavailable, please try again later.", Toast.LENGTH_LONG).show();
                // A new StartApp ad is requested right away, so a later tap can try again.
                viewer.loadStartAppAd();
                break;
        }
    }

    @Override
    public void onFailure(Exception e) {
        switch (index) {
            case 24:
                Log.e("MainActivity", "Review flow failed", e);
                break;
        }
    }
}
