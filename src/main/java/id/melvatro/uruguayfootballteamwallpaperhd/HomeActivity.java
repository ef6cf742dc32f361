/*
 * Hosts three fragments, one screen at a time, in the activity's content view, and shares one
 * Volley image loader with the adapters that show thumbnails. The action bar gets one item per
 * screen whose id is that screen's index in pages. A click passes the id straight to show, which
 * replaces whatever fragment is in the content view. The first screen is added only on a fresh
 * start.
 */
package id.melvatro.uruguayfootballteamwallpaperhd;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import id.melvatro.uruguayfootballteamwallpaperhd.fragment.CategoryFragment;
import id.melvatro.uruguayfootballteamwallpaperhd.fragment.FavoriteFragment;
import id.melvatro.uruguayfootballteamwallpaperhd.fragment.HomeFragment;

/**
 * Hosts the home feed, the category grid and the favorites, switched from the action bar.
 */
public class HomeActivity extends FragmentActivity {

    /** Loads the thumbnails of all three screens. */
    public ImageLoader imageLoader;
    /** One instance each, so the home feed keeps its pages when the user comes back to it. */
    private final Fragment[] pages = {new HomeFragment(), new CategoryFragment(), new FavoriteFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LruCache counts entries by default, so this keeps the 64 most recently used bitmaps,
        // whatever their size.
        LruCache<String, Bitmap> cache = new LruCache<>(64);
        imageLoader = new ImageLoader(Volley.newRequestQueue(this), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
        // After recreation the fragment manager restores the screen that was shown, and calling
        // show here would replace it with the home screen.
        if (savedInstanceState == null) {
            show(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int[] titles = {R.string.home, R.string.category, R.string.favorite};
        for (int i = 0; i < titles.length; i++) {
            // Both the id and the order equal the index into pages, which onOptionsItemSelected
            // relies on.
            menu.add(0, i, i, titles[i]).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        show(item.getItemId());
        return true;
    }

    private void show(int page) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, pages[page]).commit();
    }
}
