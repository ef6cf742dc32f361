/*
 * Drives the home feed: a category list read from a JSON feed plus wallpaper search results loaded
 * page by page as the user scrolls. categoryList and imageList are handed to one WallHomeAdapter.
 * page holds the next search page, loading gates new page requests, and loaded makes the initial
 * load run once per fragment instance. The first onCreateView and every pull-to-refresh queue
 * loadCategory and schedule loadImage three seconds later, and the scroll listener calls loadImage
 * when the grid nears its end. Each successful search appends the unlicensed images, advances page
 * and reopens the gate.
 */
package id.melvatro.uruguayfootballteamwallpaperhd.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;

import id.melvatro.uruguayfootballteamwallpaperhd.HomeActivity;
import id.melvatro.uruguayfootballteamwallpaperhd.R;
import id.melvatro.uruguayfootballteamwallpaperhd.adapter.WallHomeAdapter;
import id.melvatro.uruguayfootballteamwallpaperhd.async.Image;
import id.melvatro.uruguayfootballteamwallpaperhd.async.WallCat;
import id.melvatro.uruguayfootballteamwallpaperhd.async.Zedge;
import id.melvatro.uruguayfootballteamwallpaperhd.gdprads.AdsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private HomeActivity activity;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout loadMoreLayout;
    private ShimmerFrameLayout lyt_shimmer;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager gridLayoutManager;
    private WallHomeAdapter recyclerAdapter;
    private ImageView noWallpaper;
    private int page;
    /**
     * These lists are instance fields, so on a recreated view the new adapter is built over the
     * entries already loaded.
     */
    private final List<WallCat> categoryList = new ArrayList<>();
    private final List<Image> imageList = new ArrayList<>();
    /**
     * loading acts as a gate: true means another page may be requested; it is set false while a
     * page is in flight and true again once it ends, loaded or failed.
     */
    private boolean loading = true, loaded = false;
    /**
     * Scroll metrics are recomputed on every downward scroll; they are fields only to hold the
     * latest values.
     */
    private int lastVisibleItem, visibleItemCount, totalItemCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (HomeActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        setHasOptionsMenu(true);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout_movies_fragment);
        loadMoreLayout = view.findViewById(R.id.relative_layout_load_more_movies_fragment);
        lyt_shimmer = view.findViewById(R.id.shimmer_view_container);
        recyclerView = view.findViewById(R.id.wallpaperList);
        noWallpaper = view.findViewById(R.id.no_wallpaper);

        // Two spans, so findLastVisibleItemPositions below yields one position per column.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerAdapter = new WallHomeAdapter(activity, imageList, categoryList);
        recyclerView.setAdapter(recyclerAdapter);

        // loaded stays true for the life of this fragment instance, so a view recreated from the
        // back stack skips the reload and keeps the existing pages and page number.
        if (!loaded) {
            loaded = true;
            page = 1;
            loading = true;

            categoryList.clear();
            loadCategory();

            imageList.clear();
            // loadImage runs 3 * 1000 = 3000 ms later on the main thread; nothing here waits for
            // the category request to finish first.
            new Handler(Looper.getMainLooper()).postDelayed(this::loadImage, 3 * 1000);
        }

        // reload everything on pull to refresh
        swipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            loading = true;

            // Both lists are cleared, and the adapter told, before reloading so refreshed data
            // replaces the old rather than appending.
            categoryList.clear();
            loadCategory();

            imageList.clear();
            // Notifying right after the clear removes the old images from the grid at once,
            // instead of leaving them on screen until the new page arrives.
            recyclerAdapter.notifyDataSetChanged();
            new Handler(Looper.getMainLooper()).postDelayed(this::loadImage, 3 * 1000);

            // The indicator is stopped immediately; the shimmer that loadImage shows for page 1
            // marks the reload instead.
            swipeRefreshLayout.setRefreshing(false);
        });

        // load data when scroll to bottom
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can reach the end, so upward scrolls and callbacks with a
                // dy of 0 are ignored.
                if (dy > 0) {
                    visibleItemCount = gridLayoutManager.getChildCount();
                    totalItemCount = gridLayoutManager.getItemCount();
                    lastVisibleItem = getLastVisibleItem(gridLayoutManager.findLastVisibleItemPositions(null));

                    if (loading) {
                        // Example: 6 children attached, last visible position 14 and 20 items in
                        // total gives 6 + 14 = 20 >= 20, so the next page loads; with 30 items, 20
                        // < 30 and nothing happens.
                        if ((visibleItemCount + lastVisibleItem) >= totalItemCount) {
                            // The gate is closed before the call so further scroll events cannot
                            // start a second request before this one ends.
                            loading = false;
                            loadImage();
                        }
                    }
                }
            }
        });

        return view;
    }

    // fetch url api json data
    private void loadCategory() {
        // Appends parsed categories to categoryList; this method does not notify the adapter
        // itself, and the notifyDataSetChanged in loadImage's result covers the whole adapter.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, AdsManager.URL_JSON,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("DATA");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            WallCat wallpaperData = new WallCat();

                            wallpaperData.setTitle_search(json.getString("title_search"));
                            wallpaperData.setImage_url(json.getString("image_url"));
                            categoryList.add(wallpaperData);
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged; entries read before the bad one stay in
                        // the list.
                        e.printStackTrace();
                    }
                }, error -> Toast.makeText(activity, "Some error occurred!! : " + error.toString(), Toast.LENGTH_SHORT).show());
        Volley.newRequestQueue(activity).add(stringRequest);
    }

    /**
     * Returns the largest of the per-column last visible positions; for example [13, 14] gives 14.
     * The array must hold at least one element.
     */
    private int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxPosition = lastVisibleItemPositions[0];
        for (int position : lastVisibleItemPositions) {
            if (position > maxPosition)
                maxPosition = position;
        }
        return maxPosition;
    }

    // fetch from zedge search api
    private void loadImage() {
        noWallpaper.setVisibility(View.GONE);

        // The first page shows the full-screen shimmer; later pages show the smaller load-more
        // layout instead.
        if (page == 1) {
            lyt_shimmer.setVisibility(View.VISIBLE);
            lyt_shimmer.startShimmer();
        } else {
            loadMoreLayout.setVisibility(View.VISIBLE);
        }

        Zedge.Companion.getWallpaperInstance().search(AdsManager.KEYWORD_HOMEFRAGMENT, page, result -> {
            if (result.isSuccessful()) {
                // The search callback may not run on the main thread, so the list and all view
                // changes are posted to the UI thread.
                activity.runOnUiThread(() -> {
                    for (Image image : result.getImages()) {
                        // Licensed images are skipped, so a page can add fewer images than it
                        // returned, or none, while page still advances.
                        if (!image.getLicensed()) {
                            imageList.add(image);
                        }
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    lyt_shimmer.setVisibility(View.GONE);
                    lyt_shimmer.stopShimmer();
                    loadMoreLayout.setVisibility(View.GONE);
                    recyclerAdapter.notifyDataSetChanged();
                    // page advances only here, so the next scroll asks for the following page.
                    page++;
                    loading = true;

                    // The empty-state image shows only when no page so far has contributed an
                    // image.
                    if (imageList.size() > 0) {
                        noWallpaper.setVisibility(View.GONE);
                    } else {
                        noWallpaper.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                // On failure loading is set true again and the page stays, so the next scroll
                // asks for the same page again.
                activity.runOnUiThread(() -> {
                    loading = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    lyt_shimmer.setVisibility(View.GONE);
                    lyt_shimmer.stopShimmer();
                    loadMoreLayout.setVisibility(View.GONE);

                    noWallpaper.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, result.getContentText(), Toast.LENGTH_SHORT).show();
                });
            }
            return null;
        });
    }

}
