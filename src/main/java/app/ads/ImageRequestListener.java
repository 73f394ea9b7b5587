/*
 * Hides the preview's loading bar and records in host.imageLoaded whether the preview image
 * arrived. A success from any request of either chain sets imageLoaded to true. Failures from
 * earlier requests change nothing, so only the final fallback's failure clears the flag and shows
 * a toast.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Preview image load callbacks. Indexes 0-2 (unlocked) and 3-5 (locked) are the primary, file and
 * Drive requests; only the last of each chain reports a failure.
 */
public final class ImageRequestListener implements RequestListener<Drawable> {
    public final AdManager host;
    public final int index;

    public ImageRequestListener(AdManager host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (index == 2 || index == 5) {
            host.loadingBar.setVisibility(View.GONE);
            // A later success from any index sets this back to true in onResourceReady.
            host.imageLoaded = false;
            Toast.makeText(host.context, "Loading content failed, check your internet connection !", Toast.LENGTH_LONG).show();
        }
        // Returning false lets Glide go on with its usual handling, so the target still gets the
        // failure; in onResourceReady, false likewise lets the drawable reach the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        host.loadingBar.setVisibility(View.GONE);
        host.imageLoaded = true;
        return false;
    }
}
