/*
 * Holds the five views of one AppListAdapter row; the constructor only stores the root, and
 * onCreateViewHolder fills each field with findViewById right after construction.
 */
package app.ads;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder untuk satu item di AppListAdapter.
 */
public final class AppViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView  title;
    public RatingBar ratingBar;
    public Button    actionButton;
    public TextView  priceText;

    public AppViewHolder(View view) {
        super(view);
    }
}
