/*
 * Checks the other-apps screen against the app list in the shipped remote config. Each test loads
 * that list into MyApplication.otherApps before any screen is built. It then opens the screen,
 * either through the main screen's drawer or directly, and reads its rows, its buttons and the
 * intents their clicks start. The helpers are package-visible so other tests can reach the list
 * the same way.
 */
package com.galretra.development;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppsActivityTest {
    @Before
    public void config() throws Exception {
        // SHIPPED is used as a file path here as well, since the next line reads the same file as
        // text.
        SplashFlow.reset(SplashFlow.SHIPPED);
        String remote = new String(Files.readAllBytes(Paths.get(SplashFlow.SHIPPED)), "UTF-8");
        // The data_apps field holds JSON as a string, so it is parsed twice. Its apps array
        // becomes the static list the screen reads when it is created, which is why it is set
        // before any activity is built.
        MyApplication.otherApps = new JSONObject(new JSONObject(remote).getString("data_apps")).getJSONArray("apps");
    }

    /** Opens the list from the main screen's drawer. */
    static AppsActivity openFromDrawer() {
        // Opening the screen by its drawer item also tests the hand-over: the apps screen is built
        // from the intent the main screen started.
        MainActivity main = MainActivityTest.start(null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_more, 0);
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Laying the list out at a fixed size makes the RecyclerView add its rows as child views,
        // which row() then reads by index.
        MainActivityTest.laidOut(apps.recyclerView);
        return apps;
    }

    static View row(AppsActivity apps, int i) {
        return apps.recyclerView.getChildAt(i);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheOtherAppsOfTheConfig() throws Exception {
        AppsActivity apps = openFromDrawer();
        assertEquals("Our Other Apps", apps.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, apps.findViewById(R.id.txt_empty).getVisibility());
        // the first entry is this app itself
        assertEquals(MyApplication.otherApps.length() - 1, apps.recyclerView.getChildCount());
        // Entry i is shown in row i - 1. With four entries, entries 1 to 3 fill rows 0 to 2.
        for (int i = 1; i < MyApplication.otherApps.length(); i++) {
            JSONObject app = MyApplication.otherApps.getJSONObject(i);
            View row = row(apps, i - 1);
            assertEquals(app.getString("app_name"), text(row, R.id.title));
            // A total_download of exactly the string "0" hides the count text, and any other value
            // shows it.
            boolean noCount = app.getString("total_download").equals("0");
            assertEquals(noCount ? View.GONE : View.VISIBLE, row.findViewById(R.id.txt_price).getVisibility());
        }
    }

    @Test
    public void buttonsFollowInstallStateAndType() throws Exception {
        // The package is given a main launcher activity so the screen can find a launch intent for
        // it and treat it as installed.
        String installed = "com.example.paperplanes";
        PackageInfo info = new PackageInfo();
        info.packageName = installed;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(installed, installed + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addActivityIfNotPresent(launcher);
        pm.addIntentFilterForActivity(launcher, filter);

        AppsActivity apps = openFromDrawer();
        // Rows 0 to 2 show entries 1 to 3. The expected labels assume the shipped config lists
        // this installed package first, then entries that give Buy and Install.
        String[] labels = {"Open", "Buy", "Install"};
        for (int i = 0; i < 3; i++) {
            Button button = row(apps, i).findViewById(R.id.btn_install);
            assertEquals(labels[i], button.getText().toString());
            button.performClick();
            Intent started = shadowOf(apps).getNextStartedActivity();
            String pkg = MyApplication.otherApps.getJSONObject(i + 1).getString("app_id");
            // The installed entry starts its launcher component, while the other two open the
            // store page for their app_id.
            if (i == 0) assertEquals(launcher, started.getComponent());
            else assertEquals("market://details?id=" + pkg, started.getDataString());
        }

        // The toolbar menu's more-apps item opens the developer page built from storeDeveloperId.
        shadowOf(apps).clickMenuItem(R.id.action_more_apps);
        assertEquals("market:///developer?id=" + MyApplication.storeDeveloperId, shadowOf(apps).getNextStartedActivity().getDataString());
    }

    @Test
    public void anEntryMissingAKeyGivesTheErrorToast() throws Exception {
        // This entry lacks keys the shipped entries carry, such as total_download, and building
        // the screen with it must end in the error toast.
        MyApplication.otherApps = new JSONArray("[{\"app_id\":\"com.example.paperplanes\",\"app_name\":\"Paper Planes\"}]");
        Robolectric.buildActivity(AppsActivity.class).setup();
        assertEquals("Fetching content error !", ShadowToast.getTextOfLatestToast());

        // An array whose only entry carries this app's own id leaves no rows to show, so the
        // empty-list text becomes visible.
        MyApplication.otherApps = new JSONArray("[{\"app_id\":\"com.galretra.development\"}]");
        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class).setup().get();
        assertEquals(View.VISIBLE, apps.findViewById(R.id.txt_empty).getVisibility());
    }
}
