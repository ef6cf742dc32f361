/*
 * Lists the saved favorites in a two-column staggered grid. onAttach keeps the host as a
 * HomeActivity, onCreateView opens the favorites DAO and binds a WallSubAdapter to imageList, and
 * both onResume and pull-to-refresh pass db.getAllFavorite() to displayData. displayData rebuilds
 * imageList from each FavoriteImage's original() Image and switches between the grid and the
 * empty-state image. In both callers the database read runs on the main thread.
 */
package id.melvatro.uruguayfootballteamwallpaperhd.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.melvatro.uruguayfootballteamwallpaperhd.HomeActivity;
import id.melvatro.uruguayfootballteamwallpaperhd.R;
import id.melvatro.uruguayfootballteamwallpaperhd.adapter.WallSubAdapter;
import id.melvatro.uruguayfootballteamwallpaperhd.async.Image;
import id.melvatro.uruguayfootballteamwallpaperhd.database.FavoriteDao;
import id.melvatro.uruguayfootballteamwallpaperhd.database.FavoriteDatabase;
import id.melvatro.uruguayfootballteamwallpaperhd.database.FavoriteImage;

import java.util.ArrayList;
import java.util.List;

public class FavoriteFragment extends Fragment {

    private FavoriteDao db;
    private HomeActivity activity;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ShimmerFrameLayout lyt_shimmer;
    private RecyclerView recyclerView;
    /**
     * Static, so the list and its contents are shared by every instance of this fragment and
     * outlive view recreation; displayData clears it before each refill.
     */
    private static final List<Image> imageList = new ArrayList<>();
    private WallSubAdapter recyclerAdapter;
    private ImageView noWallpaper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other host.
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav, container, false);

        // open favorite database
        db = FavoriteDatabase.getDb(activity).get();

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_movies_fragment);
        lyt_shimmer = view.findViewById(R.id.shimmer_view_container);
        recyclerView = view.findViewById(R.id.wallpaperList);
        noWallpaper = view.findViewById(R.id.no_wallpaper);

        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerAdapter = new WallSubAdapter(activity, imageList);
        recyclerView.setAdapter(recyclerAdapter);

        // load all favorites after pull to refresh
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The reload is synchronous, so the refresh indicator can be turned off as soon as it
            // returns.
            displayData(db.getAllFavorite());
            swipeRefreshLayout.setRefreshing(false);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        displayData(db.getAllFavorite());
    }

    private void displayData(final List<FavoriteImage> favorites) {
        lyt_shimmer.setVisibility(View.VISIBLE);
        lyt_shimmer.startShimmer();
        imageList.clear();

        // With no favorites the grid is hidden, and the sequence of visibility calls leaves
        // noWallpaper visible and the shimmer stopped.
        if (favorites.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noWallpaper.setVisibility(View.GONE);
            lyt_shimmer.setVisibility(View.GONE);
            lyt_shimmer.stopShimmer();
            noWallpaper.setVisibility(View.VISIBLE);
        } else {
            for (FavoriteImage favoriteImage : favorites) {
                // Each stored favorite is converted back to the Image type the adapter displays.
                imageList.add(favoriteImage.original());
            }
            // One full notify covers both the clear and the refill above.
            recyclerAdapter.notifyDataSetChanged();

            recyclerView.setVisibility(View.VISIBLE);
            noWallpaper.setVisibility(View.GONE);
            lyt_shimmer.setVisibility(View.GONE);
            lyt_shimmer.stopShimmer();
            noWallpaper.setVisibility(View.GONE);
        }
    }

}
