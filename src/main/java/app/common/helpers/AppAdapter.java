/*
 * Binds a list of app entries to grid cells. onCreateViewHolder inflates item_app_photo and looks
 * up the icon and title views once for each holder. onBindViewHolder then fills those views from
 * the AppItem at each position, and Glide loads the icon URL into the image.
 */
package app.common.helpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppItem;
import app.ads.AppViewHolder;

import com.bumptech.glide.Glide;
import com.galretra.development.R;

import java.util.List;

/**
 * Grid of apps, each cell showing the app's photo above its name.
 */
public class AppAdapter extends RecyclerView.Adapter<AppViewHolder> {
    public final Context context;
    public final List<Object> apps;

    public AppAdapter(Context context, List<Object> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // The list holds Object, but each bound position is cast to AppItem; any other kind of
        // entry at that position throws ClassCastException.
        AppItem app = (AppItem) apps.get(position);
        holder.title.setText(app.name);
        Glide.with(context).load(app.iconUrl).into(holder.icon);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets RecyclerView attach the cell itself while
        // the cell still gets the parent's layout params.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_photo, parent, false);
        AppViewHolder holder = new AppViewHolder(root);
        holder.icon = root.findViewById(R.id.icon);
        holder.title = root.findViewById(R.id.title);
        return holder;
    }
}
