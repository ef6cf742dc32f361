/*
 * Checks the favorites screen. When it is empty, the grid is hidden and the empty-state image is
 * shown. A favorite stored afterwards appears on pull-to-refresh and on returning to the screen.
 */
package id.melvatro.uruguayfootballteamwallpaperhd;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import id.melvatro.uruguayfootballteamwallpaperhd.database.FavoriteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest extends StandIn {

    private static void addFavorite(HomeActivity activity, String id) {
        // FavoriteDao only reads, so rows are written with raw SQL through Room's open helper; the
        // value 0 stores licensed as false.
        FavoriteDatabase.getDb(activity).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO FavoriteImage (id, title, thumb, licensed) VALUES (?, ?, ?, ?)",
                new Object[]{id, "Favorite " + id, stub + "/thumb.png", 0});
    }

    @Test
    public void showsTheStoredFavoritesOnResumeAndRefresh() throws Exception {
        HomeActivity activity = start();
        show(activity, 2);
        RecyclerView grid = activity.findViewById(R.id.wallpaperList);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_wallpaper).getVisibility());

        addFavorite(activity, "1");
        pullToRefresh(activity);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_wallpaper).getVisibility());
        // Refresh alone, without leaving the screen, reloads the rows.
        assertEquals(1, grid.getAdapter().getItemCount());

        addFavorite(activity, "2");
        show(activity, 0);
        show(activity, 2);
        // The fragment instance is reused, but replace built it a new view, so the list is looked
        // up again.
        RecyclerView shown = activity.findViewById(R.id.wallpaperList);
        waitFor(() -> shown.getChildCount() == 2);
        assertEquals("Favorite 2", shown.getChildAt(1).getContentDescription());
    }
}
