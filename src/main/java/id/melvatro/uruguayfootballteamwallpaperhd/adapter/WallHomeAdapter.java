/*
 * Extends the thumbnail adapter with one extra item at position 0: a horizontal RecyclerView of
 * the categories. Positions from 1 on are the images, shifted down by one before the parent binds
 * them. The count is one more than the number of images, so the category row is there even when
 * there are no images.
 */
package id.melvatro.uruguayfootballteamwallpaperhd.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import id.melvatro.uruguayfootballteamwallpaperhd.HomeActivity;
import id.melvatro.uruguayfootballteamwallpaperhd.async.Image;
import id.melvatro.uruguayfootballteamwallpaperhd.async.WallCat;

import java.util.List;

/**
 * The home feed: one full-width row of the categories on top, the wallpapers' thumbnails below.
 */
public class WallHomeAdapter extends WallSubAdapter {

    private static final int CATEGORIES = 1;
    private final List<WallCat> categories;

    public WallHomeAdapter(HomeActivity activity, List<Image> images, List<WallCat> categories) {
        super(activity, images);
        this.categories = categories;
    }

    @Override
    public int getItemViewType(int position) {
        // Image rows use type 0, so CATEGORIES must differ from it for onCreateViewHolder to tell
        // the two kinds apart.
        return position == 0 ? CATEGORIES : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != CATEGORIES) {
            return super.onCreateViewHolder(parent, viewType);
        }
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        row.setAdapter(new WallCatAdapter(activity, categories, "home"));
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // When the list uses a StaggeredGridLayoutManager, this makes the row span every column
        // instead of filling one.
        params.setFullSpan(true);
        row.setLayoutParams(params);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The inner adapter holds the same categories list, so rebinding the row only has to tell
        // it the list may have changed.
        if (position == 0) {
            ((RecyclerView) holder.itemView).getAdapter().notifyDataSetChanged();
        } else {
            // For example, position 3 binds images.get(2).
            super.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
}
