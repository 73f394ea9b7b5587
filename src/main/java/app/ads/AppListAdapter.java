/*
 * Fills item_more_app rows from a list of AppItem entries. Each row gets an icon loaded with Glide
 * from baseUrl plus iconUrl, a shortened name, a rating and an optional price line. It also gets
 * an action button whose label and click code depend on whether the package is installed. The
 * public fields items, packageManager, baseUrl and context are assigned from outside and must all
 * be set before the list binds.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galretra.development.R;

import java.util.List;

public final class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A raw List; each element is cast to AppItem when a row binds, and getItemCount is its size.
     */
    public List items;
    public PackageManager packageManager;
    public String baseUrl;
    public Context context;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder vh = (AppViewHolder) holder;
        Context ctx = context;
        List itemsRef = items;

        String pkg = ((AppItem) itemsRef.get(position)).packageName;
        // Aplikasi ini sendiri tidak ditampilkan
        if (pkg.equals(ctx.getPackageName())) return;

        com.bumptech.glide.RequestBuilder<Bitmap> req = com.bumptech.glide.Glide.with(ctx).asBitmap();
        req = req.load(Uri.parse(baseUrl + ((AppItem) itemsRef.get(position)).iconUrl));
        ImageView iconView = vh.icon;
        Button actBtn = vh.actionButton;
        req.into(iconView);

        int nameLen = ((AppItem) itemsRef.get(position)).name.length();
        TextView titleView = vh.title;
        // Names over 32 characters are cut: a 40-character name shows its first 29 characters plus
        // "..", and a 32-character name shows whole.
        if (nameLen > 32) {
            titleView.setText(((AppItem) itemsRef.get(position)).name.substring(0, 29) + "..");
        } else {
            titleView.setText(((AppItem) itemsRef.get(position)).name);
        }

        float ratingVal = (float) ((AppItem) itemsRef.get(position)).rating;
        vh.ratingBar.setRating(ratingVal);

        boolean priceZero = ((AppItem) itemsRef.get(position)).description.equals("0");
        TextView priceTv = vh.priceText;
        // A description of "0" or an empty string hides the price line; any other text is shown as
        // it is.
        if (priceZero || ((AppItem) itemsRef.get(position)).description.equals(""))
        {
            priceTv.setText("");
            priceTv.setVisibility(View.GONE);
        } else {
            priceTv.setText(((AppItem) itemsRef.get(position)).description);
            priceTv.setVisibility(View.VISIBLE);
        }

        String targetPkg = ((AppItem) itemsRef.get(position)).packageName;
        PackageManager pm = packageManager;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, so
            // reaching the next line means it is installed and the button gets "Open" with code 1.
            pm.getPackageInfo(targetPkg, 0);
            actBtn.setText("Open");
            actBtn.setOnClickListener(new ItemClickListener(this, position, 1));
        } catch (PackageManager.NameNotFoundException ignored) {
            // For a missing package, a category of "premium" in any letter case labels the button
            // "Buy", and any other category labels it "Install"; both use code 0.
            if (((AppItem) itemsRef.get(position)).category.equalsIgnoreCase("premium"))
                actBtn.setText("Buy");
            else
                actBtn.setText("Install");
            actBtn.setOnClickListener(new ItemClickListener(this, position, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false);
        AppViewHolder holder = new AppViewHolder(root);
        holder.icon = root.findViewById(R.id.icon);
        holder.title = root.findViewById(R.id.title);
        holder.ratingBar = root.findViewById(R.id.ratingBar);
        holder.actionButton = root.findViewById(R.id.btn_install);
        holder.priceText = root.findViewById(R.id.txt_price);
        return holder;
    }
}
