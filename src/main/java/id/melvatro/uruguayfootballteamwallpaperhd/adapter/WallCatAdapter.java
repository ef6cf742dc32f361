/*
 * Binds a list of categories to rows inflated from item_category, each showing the category's
 * title_search text and its image, fetched through the activity's shared image loader. The list is
 * kept by reference, so its owner can change it and then notify the adapter. The activity must be
 * a HomeActivity, because binding casts it to reach imageLoader.
 */
package id.melvatro.uruguayfootballteamwallpaperhd.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import id.melvatro.uruguayfootballteamwallpaperhd.HomeActivity;
import id.melvatro.uruguayfootballteamwallpaperhd.R;
import id.melvatro.uruguayfootballteamwallpaperhd.async.WallCat;

import java.util.List;

/**
 * The categories of the feed, each its image and its title.
 */
public class WallCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final FragmentActivity activity;
    private final List<WallCat> categories;

    public WallCatAdapter(FragmentActivity activity, List<WallCat> categories, String type) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the title and image views
        // are looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallCat category = categories.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(category.getTitle_search());
        ((NetworkImageView) holder.itemView.findViewById(R.id.image))
                .setImageUrl(category.getImage_url(), ((HomeActivity) activity).imageLoader);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
