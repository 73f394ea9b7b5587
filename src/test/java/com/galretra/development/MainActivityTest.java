/*
 * Checks the main screen: its item grid, the licence dialog, the drawer and its dialogs, and the
 * banner for each ad network. Before each test the shipped config is loaded and three hand-built
 * items go into the static MainActivity.items. Tests that need the config's own assets rebuild the
 * list through the splash flow. The static helpers start the screen, lay out its grid and read
 * lock labels, and the other test classes use them too.
 */
package com.galretra.development;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdItem;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the store page of this package. Both rate and the close dialog's close button open
     * it.
     */
    private static final String STORE = "market://details?id=com.galretra.development";

    @Before
    public void items() throws Exception {
        SplashFlow.reset(SplashFlow.SHIPPED);
        for (int i = 1; i <= 3; i++) {
            // The condition i > 1 sets the locked flag, so only Image 1 starts unlocked, and the
            // null interstitial ties no ad to any item.
            MainActivity.items.add(new AdItem("Image " + i, "image" + i + ".png", "", i > 1, (InterstitialAd) null));
        }
    }

    @After
    public void loadsAgain() {
        // These fail flags are static, so they are reset after every test, including one that
        // stops on a failed assert.
        UnityAds.failLoads = StartAppAd.failLoads = false;
    }

    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs the work posted to the main looper during setup before the test looks at the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView laidOut(RecyclerView list) {
        // An exact 1080 by 1920 measure and layout makes the RecyclerView add its rows as
        // children. While every row fits, getChildAt(i) is the row at position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static RecyclerView grid(MainActivity activity) {
        return laidOut(activity.findViewById(R.id.itemsList));
    }

    static int lockLabel(RecyclerView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.lockLabel).getVisibility();
    }

    static Menu drawer(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void mainScreenFromTheAppsStartShowsTheGridAndTheLicenceCheck() throws Exception {
        // unity opens the splash's own intent; admob's app-open ad hands over from its callback.
        for (String network : new String[] {"unity", "admob"}) {
            // The splash flow fills the item list itself, so the hand-built items are removed
            // first.
            MainActivity.items.clear();
            SplashFlow.start(network);
            // nextScreen() is the intent the splash screen handed over, so the main screen is
            // built as the app itself would build it.
            MainActivity activity = start(SplashFlow.nextScreen());
            assertEquals(MyApplication.appName, activity.toolbar.getTitle().toString());
            JSONArray assets = SplashFlow.shippedSplash().getJSONArray("asset_list");
            RecyclerView grid = grid(activity);
            assertEquals(assets.length(), grid.getChildCount());
            for (int i = 0; i < assets.length(); i++) {
                assertEquals(assets.getJSONObject(i).getString("name"), ((TextView) grid.getChildAt(i).findViewById(R.id.tvHeroName)).getText().toString());
                // An asset with no locked key counts as unlocked, because optBoolean returns false
                // for it.
                assertEquals(assets.getJSONObject(i).optBoolean("locked") ? View.VISIBLE : View.GONE, lockLabel(grid, i));
            }
            assertUnlicensed();
            grid.getChildAt(0).findViewById(R.id.heroImg).performClick();
            assertEquals(network, View.GONE, activity.recyclerView.getVisibility());
            // Back with the preview open returns to the grid rather than leaving the screen.
            activity.onBackPressed();
            assertEquals(network + ": Back returns to the grid", View.VISIBLE, activity.recyclerView.getVisibility());
        }
    }

    @Test
    public void lockLabelGoesOnceTheUnlockStoreHoldsTheItem() {
        // Unlock numbers count from 1. Here 3 is the item at position 2 (Image 3), so position 1
        // stays locked.
        storage.UnlockStore.saveUnlockedItems(Arrays.asList(3));
        MainActivity activity = start(null);
        RecyclerView grid = grid(activity);
        assertEquals(View.VISIBLE, lockLabel(grid, 1));
        assertEquals(View.GONE, lockLabel(grid, 2));

        storage.UnlockStore.saveUnlockedItems(Arrays.asList(2, 3));
        // Pausing and resuming is enough for the label at position 1 to go, so the store is read
        // again on resume.
        activity.onPause();
        activity.onResume();
        assertEquals(View.GONE, lockLabel(grid(activity), 1));
    }

    @Test
    public void drawerItemsDoTheirActions() {
        MainActivity activity = start(null);
        ShadowActivity shadow = shadowOf(activity);
        Menu menu = drawer(activity);

        menu.performIdentifierAction(R.id.nav_more, 0);
        assertEquals(AppsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(STORE, shadow.getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.galretra.development"));
        menu.performIdentifierAction(R.id.nav_close, 0);
        assertTrue(activity.navDialog.isShowing());
        menu.performIdentifierAction(R.id.nav_exit, 0);
        assertTrue(activity.confirmDialog.isShowing());
        activity.recyclerView.setVisibility(View.GONE);
        menu.performIdentifierAction(R.id.nav_home, 0);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());

        // without a store app, rate opens the web page
        String web = "http://play.google.com/store/apps/details?id=com.galretra.development";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = browser.activityInfo.name = "browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // checkActivities(true) makes startActivity fail for an intent that no activity resolves.
        // Only the web URL has a resolver, so the market link fails and rate opens the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(web, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void dialogButtonsDoTheirActions() throws Exception {
        MainActivity activity = start(null);
        Menu menu = drawer(activity);
        menu.performIdentifierAction(R.id.nav_close, 0);
        activity.navDialog.findViewById(R.id.btn_close).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        // Each dialog's remove-ads button closes the dialog it belongs to.
        activity.navDialog.findViewById(R.id.btn_remove_ads).performClick();
        assertFalse(activity.navDialog.isShowing());
        menu.performIdentifierAction(R.id.nav_exit, 0);
        activity.confirmDialog.findViewById(R.id.btn_remove_ads).performClick();
        assertFalse(activity.confirmDialog.isShowing());

        menu.performIdentifierAction(R.id.nav_close, 0);
        activity.navDialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        // Exiting from the close dialog sets the static isExit flag and empties the shared item
        // list.
        assertTrue(MyApplication.isExit);
        assertTrue(MainActivity.items.isEmpty());

        // items() runs again because the exit just emptied the static list.
        items();
        activity = start(null);
        // A cache file is created so the test can see that exiting through the confirm dialog
        // removes the cache and clears the package's user data.
        File cached = new File(activity.getCacheDir(), "ad");
        assertTrue(cached.createNewFile());
        drawer(activity).performIdentifierAction(R.id.nav_exit, 0);
        activity.confirmDialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(MainActivity.items.isEmpty());
        assertFalse(cached.exists());
        assertEquals(Arrays.asList(activity.getPackageName()), ((ShadowApplicationPackageManager) Shadow.extract(activity.getPackageManager())).getClearedApplicationUserDataPackages());
    }

    @Test
    public void bannerContainerHoldsTheNetworksBannerAndRetries() {
        String[] networks = {"admob", "startapp", "unity"};
        Class<?>[] banners = {AdView.class, Banner.class, BannerView.class};
        for (int i = 0; i < networks.length; i++) {
            MyApplication.adNetwork = networks[i];
            ViewGroup container = start(null).findViewById(R.id.banner_container);
            assertEquals(networks[i], 1, container.getChildCount());
            assertTrue(networks[i], banners[i].isInstance(container.getChildAt(0)));
        }
        // applovin's MREC goes into the close dialog
        MyApplication.adNetwork = "applovin";
        MainActivity activity = start(null);
        drawer(activity).performIdentifierAction(R.id.nav_close, 0);
        // For the applovin network, the MREC goes into the close dialog rather than the banner
        // container.
        assertTrue(((ViewGroup) activity.navDialog.findViewById(R.id.mrec_ad_view)).getChildAt(0) instanceof MaxAdView);

        for (String network : new String[] {"startapp", "unity"}) {
            MyApplication.adNetwork = network;
            UnityAds.failLoads = StartAppAd.failLoads = true;
            // With loads failing, the container stays empty. After loads are allowed again, four
            // seconds of looper time are enough for a retry to add the banner.
            ViewGroup container = start(null).findViewById(R.id.banner_container);
            assertEquals(network, 0, container.getChildCount());
            UnityAds.failLoads = StartAppAd.failLoads = false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(network, 1, container.getChildCount());
        }
    }

    @Test
    public void offlineStartOpensTheCloseDialogAndPausesOnEveryNetwork() {
        // From here on there is no active network. Each network's screen must still build, open
        // the close dialog and go through pause, stop and destroy.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (String network : new String[] {"startapp", "unity", "applovin"}) {
            MyApplication.adNetwork = network;
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            drawer(main.get()).performIdentifierAction(R.id.nav_close, 0);
            assertTrue(network, main.get().navDialog.isShowing());
            main.pause().stop().destroy();
        }
    }

    @Test
    public void aStoreInstallStillMeetsTheRefusingLicenceServer() {
        // Even with the store set as installer and a ROTATION extra given, the licence check still
        // refuses and shows its dialog.
        RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName("com.galretra.development", "com.android.vending");
        start(new Intent().putExtra("ROTATION", 0));
        assertUnlicensed();
    }

    private static void assertUnlicensed() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing AlertDialog whose message mentions no valid licence.
        // It is then dismissed so it does not stay over the screen for the rest of the test.
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("no valid licence"));
        dialog.dismiss();
    }
}
