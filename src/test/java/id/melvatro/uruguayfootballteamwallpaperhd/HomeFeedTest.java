/*
 * Checks the home feed against the local wallpaper server: the first page's unlicensed images
 * shown under the category row, and the next page loaded on scrolling down. It also covers a
 * refresh replacing both, an empty result, and a failed page that appears as a toast and is asked
 * for again. Each test starts a fresh activity on the home screen and keeps its views.
 */
package id.melvatro.uruguayfootballteamwallpaperhd;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import id.melvatro.uruguayfootballteamwallpaperhd.gdprads.AdsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Of the stand-in's pages for the keyword, 6 images of page 1 and 7 of page 2 are unlicensed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends StandIn {

    private HomeActivity activity;
    private RecyclerView list;
    private View shimmer, noWallpaper, loadMore;

    @Before
    public void startHome() {
        activity = start();
        list = activity.findViewById(R.id.wallpaperList);
        shimmer = activity.findViewById(R.id.shimmer_view_container);
        noWallpaper = activity.findViewById(R.id.no_wallpaper);
        loadMore = activity.findViewById(R.id.relative_layout_load_more_movies_fragment);
    }

    private void waitForImages(int count) throws InterruptedException {
        // The adapter's count includes the category row, hence 1 + count.
        waitFor(() -> shimmer.getVisibility() == View.GONE && loadMore.getVisibility() == View.GONE
                && list.getAdapter().getItemCount() == 1 + count);
    }

    private int categoriesShown() {
        return ((RecyclerView) list.getLayoutManager().findViewByPosition(0)).getAdapter().getItemCount();
    }

    private void scrollDown() {
        list.scrollBy(0, -100);
        list.scrollBy(0, 10000);
    }

    @Test
    public void showsCategoriesAndFirstPageWithoutLicensed() throws Exception {
        waitForImages(6);
        assertEquals(5, categoriesShown());
        assertEquals(View.GONE, noWallpaper.getVisibility());
    }

    @Test
    public void scrollingDownLoadsTheNextPage() throws Exception {
        waitForImages(6);
        scrollDown();
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        // This gives the worker real time to finish, but the main looper is not idled, so the list
        // still holds only page 1 until waitFor runs it.
        Thread.sleep(1000);
        assertEquals(1 + 6, list.getAdapter().getItemCount());
        waitForImages(6 + 7);
    }

    @Test
    public void refreshReplacesCategoriesAndImages() throws Exception {
        waitForImages(6);
        pullToRefresh(activity);
        scrollDown();
        // The test expects six, so the refreshed page replaced the old images instead of being
        // added to them.
        waitForImages(6);
        assertEquals(5, categoriesShown());
    }

    @Test
    public void nothingFoundShowsTheEmptyStateImage() throws Exception {
        AdsManager.KEYWORD_HOMEFRAGMENT = "no such wallpaper";
        waitForImages(0);
        assertEquals(View.VISIBLE, noWallpaper.getVisibility());
    }

    @Test
    public void failedPageShowsItsTextAndIsAskedForAgain() throws Exception {
        waitForImages(6);
        AdsManager.URL_SEARCH = stub + "/down";
        scrollDown();
        // The server answers /down with a 404 and the text Not found: /down, which Zedge passes on
        // as contentText.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Not found: /down", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, noWallpaper.getVisibility());
        AdsManager.URL_SEARCH = stub + "/search";
        // The failed page 2 is asked for again, so the list ends up holding both pages.
        scrollDown();
        waitForImages(6 + 7);
    }
}
