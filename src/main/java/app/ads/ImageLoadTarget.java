package app.ads;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the loaded preview drawable into AdManager's PhotoView; index 0 is the unlocked load, 1 the
 * locked one.
 */
public final class ImageLoadTarget extends CustomTarget<Drawable> {
    public final AdManager host;
    /**
     * The index is stored, but both callbacks below behave the same for either value.
     */
    public final int index;

    public ImageLoadTarget(AdManager host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        host.photoView.setImageDrawable(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // When Glide clears the load, the placeholder replaces the drawable so the cleared
        // resource is no longer shown.
        host.photoView.setImageDrawable(placeholder);
    }
}
