/*
 * Base of the Robolectric tests. Before each test it makes sure a wallpaper server is running,
 * taken from -Dstub.port or started once per JVM, and points the AdsManager settings at it,
 * resetting values an earlier test changed. The helpers start the activity, switch screens through
 * the menu, run the main looper until a condition holds, and trigger a refresh.
 */
package id.melvatro.uruguayfootballteamwallpaperhd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.melvatro.uruguayfootballteamwallpaperhd.gdprads.AdsManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Points the app at the stand-in: the one at -Dstub.port, else one started for all tests. */
public abstract class StandIn {

    static String stub;

    @Before
    public void pointAtStandIn() throws Exception {
        String port = System.getProperty("stub.port");
        if (port == null) {
            // Binding port 0 and closing the socket finds a free port for the child process to
            // take.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = String.valueOf(socket.getLocalPort());
            }
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/WallpaperServer.java", port).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Blocks until the server prints its first line, which it does after starting, so no
            // request arrives before it listens.
            new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            System.setProperty("stub.port", port);
        }
        stub = "http://localhost:" + port;
        AdsManager.URL_JSON = stub + "/feed.json";
        AdsManager.URL_SEARCH = stub + "/search";
        AdsManager.KEYWORD_HOMEFRAGMENT = "uruguay football";
    }

    static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    static void show(HomeActivity activity, int page) {
        // HomeActivity gives each menu item its page index as id; commit is asynchronous, so the
        // pending transactions are run before returning.
        shadowOf(activity).clickMenuItem(page);
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /** Runs the main looper, the clock going on, until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // Each round advances the main looper's clock by 50 ms and also sleeps 50 ms of real
            // time, which lets worker threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("timed out");
    }

    static void pullToRefresh(HomeActivity activity) throws ReflectiveOperationException {
        // Reads SwipeRefreshLayout's private listener to call onRefresh directly, with no gesture;
        // this depends on the field's name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(
                activity.findViewById(R.id.swipe_refresh_layout_movies_fragment))).onRefresh();
    }
}
