/*
 * Glide listener for ImageViewer's bitmap request. Both outcomes hide the viewer's progress bar
 * and record the result in viewer.loaded. A failure also shows a long toast about the connection,
 * and a success puts the bitmap into viewer.imageView through showBitmap. The index field selects
 * a switch branch, but all branches do the same work.
 */
package app.ads;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.galretra.development.ImageViewer;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadListener implements RequestListener<Bitmap> {
    public final int index;
    public final ImageViewer viewer;

    public ImageLoadListener(ImageViewer viewer, int index) {
        this.index = index;
        this.viewer = viewer;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        switch (this.index) {
            case 0: {
                viewer.progressBar.setVisibility(View.GONE);
                viewer.loaded = false;
                Toast.makeText(viewer, "Loading content failed, check your internet connection !", Toast.LENGTH_LONG).show();
                // Returning false leaves Glide to carry on with its normal failure handling for
                // the target, such as applying an error placeholder.
                return false;
            }
            default: {
                viewer.progressBar.setVisibility(View.GONE);
                viewer.loaded = false;
                Toast.makeText(viewer, "Loading content failed, check your internet connection !", Toast.LENGTH_LONG).show();
                return false;
            }
        }
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        switch (this.index) {
            case 0: {
                showBitmap((Bitmap) resource);
                // Returning false means Glide still delivers the bitmap to target as usual.
                // showBitmap has already set it on the image view directly.
                return false;
            }
            default: {
                showBitmap((Bitmap) resource);
                return false;
            }
        }
    }

    /**
     * Used by onResourceReady. It sets loaded to true before the bitmap is shown, so viewer.loaded
     * reflects the last completed request.
     */
    public final void showBitmap(Bitmap bitmap) {
        switch (this.index) {
            case 0: {
                viewer.progressBar.setVisibility(View.GONE);
                viewer.loaded = true;
                System.out.println("GLIDE_BITMAP Ready");
                viewer.imageView.setImageBitmap(bitmap);
                return;
            }
            default: {
                viewer.progressBar.setVisibility(View.GONE);
                viewer.loaded = true;
                System.out.println("GLIDE_BITMAP Ready");
                viewer.imageView.setImageBitmap(bitmap);
                return;
            }
        }
    }
}
