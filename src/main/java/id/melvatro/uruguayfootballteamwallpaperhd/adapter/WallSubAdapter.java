/*
 * Shows each wallpaper as a NetworkImageView that loads its thumb URL through the activity's
 * shared image loader, with the title as content description. The root view of item_image must be
 * a NetworkImageView, because binding casts it. The activity field is package-visible so that
 * WallHomeAdapter can build its category row from it.
 */
package id.melvatro.uruguayfootballteamwallpaperhd.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import id.melvatro.uruguayfootballteamwallpaperhd.HomeActivity;
import id.melvatro.uruguayfootballteamwallpaperhd.R;
import id.melvatro.uruguayfootballteamwallpaperhd.async.Image;

import java.util.List;

/**
 * The thumbnails of a list of wallpapers.
 */
public class WallSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final HomeActivity activity;
    private final List<Image> images;

    public WallSubAdapter(HomeActivity activity, List<Image> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Image image = images.get(position);
        NetworkImageView thumbnail = (NetworkImageView) holder.itemView;
        // Tests read this to find which wallpaper a cell shows.
        thumbnail.setContentDescription(image.getTitle());
        thumbnail.setImageUrl(image.getThumb(), activity.imageLoader);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
