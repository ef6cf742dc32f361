/*
 * Checks the category screen against the local wallpaper server: the grid shows every category of
 * the feed. An empty, malformed or failed feed ends with the empty-state image shown and the
 * shimmer hidden. Only the failed request shows a toast, and only while the grid is still on
 * screen. With no active network, no toast comes and the shimmer stays visible.
 */
package id.melvatro.uruguayfootballteamwallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import id.melvatro.uruguayfootballteamwallpaperhd.gdprads.AdsManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends StandIn {

    @Test
    public void gridShowsEveryCategory() throws Exception {
        HomeActivity activity = start();
        show(activity, 1);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // The server's feed lists each distinct category of its catalogue once, in order of first
        // appearance; five are expected.
        waitFor(() -> grid.getChildCount() == 5);
        assertEquals("Montevideo", ((TextView) grid.getChildAt(4).findViewById(R.id.title)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
    }

    @Test
    public void emptyFailedAndMalformedFeedsEndWithTheEmptyStateImage() throws Exception {
        // Port 0 takes a free port; this server answers every path with a feed whose DATA array is
        // empty.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"DATA\":[]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The three feeds are empty JSON, the thumbnail PNG (which is not JSON), and a path the
        // server answers with 404.
        for (String feed : new String[]{"http://localhost:" + server.getAddress().getPort(), stub + "/thumb.png", stub + "/down"}) {
            ShadowToast.reset();
            HomeActivity activity = start();
            // Set after start but before the grid is shown, which is when these tests expect the
            // feed to be read.
            AdsManager.URL_JSON = feed;
            show(activity, 1);
            View noWallpaper = activity.findViewById(R.id.no_wallpaper);
            waitFor(() -> noWallpaper.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(feed, feed.endsWith("/down") ? toast.startsWith("Some error occurred!!") : toast == null);
        }
        server.stop(0);
    }

    @Test
    public void failureAfterLeavingTheGridShowsNoToast() throws Exception {
        HomeActivity activity = start();
        AdsManager.URL_JSON = stub + "/down";
        show(activity, 1);
        View noWallpaper = activity.findViewById(R.id.no_wallpaper);
        // Leaves the grid before the looper has run the failure.
        show(activity, 0);
        waitFor(() -> noWallpaper.getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkRequestsNothing() throws Exception {
        HomeActivity activity = start();
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdsManager.URL_JSON = stub + "/down";
        show(activity, 1);
        // Gives any worker thread real time to finish; waitFor(() -> true) then idles the main
        // looper once for 50 ms.
        Thread.sleep(1000);
        waitFor(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shimmer_view_container).getVisibility());
    }
}
