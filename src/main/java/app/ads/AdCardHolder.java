package app.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder for one AdManager grid cell; AdManager.onCreateViewHolder fills the child views.
 */
public final class AdCardHolder extends RecyclerView.ViewHolder {

    /**
     * The root view of the inflated cell. The other views are public and non-final because they
     * are assigned after construction.
     */
    public final View cardView;
    /**
     * Stays null until assigned after the constructor, so the constructor must not read these
     * views.
     */
    public ImageView image;
    public TextView title;
    public View lockLabel;
    public ProgressBar progressBar;

    public AdCardHolder(View view) {
        super(view);
        cardView = view;
    }
}
