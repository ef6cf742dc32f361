/*
 * Checks that the activity opens on the home screen and that each menu index swaps in its own
 * screen, found by a view from that screen's layout. The null lookups after show(activity, 2) show
 * that replace removed the earlier screens' views.
 */
package id.melvatro.uruguayfootballteamwallpaperhd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends StandIn {

    @Test
    public void opensOnHomeAndSwitchesScreens() {
        HomeActivity activity = start();
        assertNotNull(activity.findViewById(R.id.relative_layout_load_more_movies_fragment));
        show(activity, 1);
        assertNotNull(activity.findViewById(R.id.recycler_view));
        show(activity, 2);
        assertNull(activity.findViewById(R.id.recycler_view));
        assertNull(activity.findViewById(R.id.relative_layout_load_more_movies_fragment));
        assertNotNull(activity.findViewById(R.id.wallpaperList));
        show(activity, 0);
        assertNotNull(activity.findViewById(R.id.relative_layout_load_more_movies_fragment));
    }
}
