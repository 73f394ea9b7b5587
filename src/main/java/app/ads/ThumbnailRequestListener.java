/*
 * Hides a grid cell's progress bar as soon as any request in its chain delivers a drawable.
 * Failures leave the bar as it was, so it stays in place if every request fails.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Thumbnail load callbacks for one grid cell; indexes 0-2 are the plain chain, 3-5 the locked one.
 */
public final class ThumbnailRequestListener implements RequestListener<Drawable> {
    public final AdCardHolder holder;
    public final int index;

    public ThumbnailRequestListener(AdCardHolder holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false passes the failure on to Glide's usual handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false after hiding the bar still lets Glide put the drawable into the target.
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
