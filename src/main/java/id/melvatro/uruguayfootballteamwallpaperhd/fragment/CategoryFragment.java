/*
 * Shows category entries from a JSON feed in a two-column grid. onCreateView checks for an active
 * network and, only if one exists, queues a GET request to AdsManager.URL_JSON, then binds
 * categoryList to a WallCatAdapter. The response handler parses the feed into WallCat entries in
 * that same list. It ends in displayApiResult when entries exist, or in onFailRequest on an empty
 * array, a parse error or a network error; both hide and stop the shimmer placeholder. Without a
 * connection no request is queued and neither of those methods runs.
 */
package id.melvatro.uruguayfootballteamwallpaperhd.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;

import id.melvatro.uruguayfootballteamwallpaperhd.R;
import id.melvatro.uruguayfootballteamwallpaperhd.adapter.WallCatAdapter;
import id.melvatro.uruguayfootballteamwallpaperhd.async.WallCat;
import id.melvatro.uruguayfootballteamwallpaperhd.gdprads.AdsManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment {

    private ShimmerFrameLayout lyt_shimmer;
    private ImageView noWallpaper;
    private WallCatAdapter recyclerAdapter;
    /**
     * The one list object passed to the adapter; loadUrlData clears and refills it in place, and
     * the adapter is told through notifyDataSetChanged rather than given a new list.
     */
    private final List<WallCat> categoryList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(R.layout.fragment_cat, container, false);

        lyt_shimmer = view.findViewById(R.id.shimmer_view_container);
        noWallpaper = view.findViewById(R.id.no_wallpaper);

        // check internet connection
        if (checkConnectivity()) {
            // This only queues the request; Volley delivers the response on the main thread after
            // this method returns, by which time recyclerAdapter below has been assigned.
            loadUrlData();
        }

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerAdapter = new WallCatAdapter(getActivity(), categoryList, "category");

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(recyclerAdapter);

        return view;
    }

    private void loadUrlData() {
        // Cleared first so a repeat load replaces the entries instead of appending to them.
        categoryList.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, AdsManager.URL_JSON,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Expects an object with a DATA array whose elements each carry
                        // title_search and image_url strings; a missing key throws into the catch,
                        // leaving any entries parsed before it in the list without notifying the
                        // adapter.
                        JSONArray jsonArray = jsonObject.getJSONArray("DATA");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            WallCat wallpaperData = new WallCat();

                            wallpaperData.setTitle_search(json.getString("title_search"));
                            wallpaperData.setImage_url(json.getString("image_url"));
                            categoryList.add(wallpaperData);
                        }

                        // An empty DATA array is treated the same as a failed request.
                        if (categoryList.isEmpty()) {
                            onFailRequest();
                        } else {
                            displayApiResult();
                        }
                    } catch (JSONException e) {
                        // A malformed response or missing key ends like a failed request.
                        e.printStackTrace();
                        onFailRequest();
                    }
                }, error -> {
            // The fragment may be detached when the error arrives, so the toast is guarded by a
            // context check; onFailRequest still runs either way.
            if (getContext() != null)
                Toast.makeText(getContext(), "Some error occurred!! : " + error.toString(), Toast.LENGTH_SHORT).show();
            onFailRequest();
        });
        Volley.newRequestQueue(getContext()).add(stringRequest);
    }

    private void onFailRequest() {
        noWallpaper.setVisibility(View.VISIBLE);
        lyt_shimmer.setVisibility(View.GONE);
        lyt_shimmer.stopShimmer();
    }

    private void displayApiResult() {
        recyclerAdapter.notifyDataSetChanged();
        noWallpaper.setVisibility(View.GONE);
        lyt_shimmer.setVisibility(View.GONE);
        lyt_shimmer.stopShimmer();
    }

    // check network connection
    private boolean checkConnectivity() {
        // getActivity() is non-null here because this is only called from onCreateView;
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // turns into false.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();
    }

}
