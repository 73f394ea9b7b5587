/*
 * Robolectric tests of MoreAppsActivity. The first test checks that the grid gets one laid-out
 * cell per entry of the raw JSON resource, in file order. The second checks that back closes an
 * open drawer before anything else, and that the drawer's items keep, leave or end the screen. The
 * last checks that when a JSON list breaks partway, the entries read before the fault are kept.
 * Each test builds a fresh activity with setup(), so create, start and resume have run and layout
 * is done before any assertion. MalformedJsonActivity swaps in its own Resources to feed the
 * broken JSON.
 */
package com.galretra.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppItem;

import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    @Test
    public void showsOneCellPerAppOfTheRawJson() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);

        // The adapter holding three items is not enough: three child views means every cell was
        // actually laid out in the grid.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        assertEquals("Paper Planes", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The apps list keeps JSON order, so index 2 is the third entry of the raw file.
        assertEquals("Kirigami Basics", ((AppItem) activity.apps.get(2)).name);
    }

    @Test
    public void drawerItemsGoHomeStayOrExitAndBackClosesDrawerFirst() {
        MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);

        // Opening without animation makes the drawer count as open at once, so the back press
        // below meets an open drawer.
        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back closes it instead of finishing the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Choosing the item of the screen already shown leaves the activity running.
        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_more_apps));
        assertFalse(activity.isFinishing());

        activity.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_home));
        // Home starts MainActivity and also finishes this screen.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second activity is built because the first one is already finishing after going home.
        MoreAppsActivity other = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        other.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_exit));
        assertTrue(other.isFinishing());
        // Exit finishes the screen without starting any other one.
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    /** Serves a raw JSON whose second entry lacks its photo. */
    public static class MalformedJsonActivity extends MoreAppsActivity {
        /**
         * Built once on first use and then reused, so every getResources call returns the same
         * patched instance.
         */
        private Resources resources;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (resources == null) {
                // The copy shares the real assets, metrics and configuration, so layouts and
                // strings still resolve; only raw resources are replaced.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        // The same bytes are returned for any raw id; the second entry has a name
                        // but no photo key.
                        return new ByteArrayInputStream("[{\"name\":\"First\",\"photo\":\"p.png\"},{\"name\":\"Second\"},{\"name\":\"Third\",\"photo\":\"q.png\"}]".getBytes());
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void malformedJsonKeepsTheAppsReadBeforeTheFault() {
        MoreAppsActivity activity = Robolectric.buildActivity(MalformedJsonActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);

        // A parse fault does not close the screen.
        assertFalse(activity.isFinishing());
        // Only "First" survives: reading stops at the second entry, so the valid third entry is
        // dropped too.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("First", ((AppItem) activity.apps.get(0)).name);
    }
}
