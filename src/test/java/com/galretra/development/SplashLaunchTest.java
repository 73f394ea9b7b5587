/*
 * Robolectric tests of the splash launch. The splash counts progress to 100 and opens MainActivity
 * with one item per entry of the shipped asset_list, on every ad network. The error test walks
 * four paths. An unreachable config host turns ads off. No active network shows a text and an
 * error image. Splash data that is not JSON shows a loading error. A suspended app opens its
 * redirect link and finishes. setUp resets static state with the shipped config, and the error
 * test resets again with a changed config before each later path.
 */
package com.galretra.development;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {

    @Before
    public void setUp() throws Exception {
        SplashFlow.reset(SplashFlow.SHIPPED);
    }

    @Test
    public void launchCountsUpAndOpensMainWithOneItemPerAsset() throws Exception {
        SplashActivity splash = SplashFlow.start("unity").get();
        Intent next = SplashFlow.nextScreen();
        // The failure message carries the progress text, so a stall shows how far the splash got.
        assertNotNull("the splash stalled at " + splash.progressText.getText(), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100", splash.progressText.getText().toString());
        // One main item per asset_list entry of the shipped splash data.
        assertEquals(SplashFlow.shippedSplash().getJSONArray("asset_list").length(), MainActivity.items.size());
    }

    @Test
    public void everyNetworkEndsInMain() throws Exception {
        int assets = SplashFlow.shippedSplash().getJSONArray("asset_list").length();
        for (String network : new String[] {"admob", "startapp", "applovin"}) {
            // Items are cleared each round so the count covers only this network's launch.
            MainActivity.items.clear();
            SplashFlow.start(network);
            Intent next = SplashFlow.nextScreen();
            assertNotNull(network + " stalled", next);
            assertEquals(network, MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(network, assets, MainActivity.items.size());
        }
    }

    @Test
    public void errorPathsShowTheirTextOrOpenTheRedirect() throws Exception {
        // the config host out of reach while no screen is up yet: ads are turned off
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("config.url", "http://127.0.0.1:" + closed.getLocalPort() + "/test/test.json");
        }
        // No activity is started here; the changed property alone must lead to adsDisabled within
        // about five seconds of polling.
        for (int i = 0; i < 500 && !MyApplication.adsDisabled; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(MyApplication.adsDisabled);
        assertFalse(MyApplication.useFirebase);
        // Restores the reachable config URL and clears the flags the failure set.
        SplashFlow.reset(SplashFlow.SHIPPED);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline; the saved info is put back after
        // the check.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity offline = SplashFlow.start("unity").get();
        assertEquals("No Internet Connection", offline.progressText.getText().toString());
        assertEquals(View.VISIBLE, offline.errorImage.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);

        // withSplash writes the given text as data_splash in a temporary copy of the shipped
        // config.
        SplashFlow.reset(SplashFlow.withSplash("<html>not json</html>"));
        SplashActivity broken = SplashFlow.start("unity").get();
        SplashFlow.nextScreen();
        assertTrue(broken.progressText.getText().toString().startsWith("Loading data error"));
        assertTrue(MyApplication.loadError);

        String link = "https://example.org/moved";
        // Suspension keeps the shipped splash data and adds only the flag and the redirect link.
        JSONObject suspended = SplashFlow.shippedSplash().put("is_app_suspended", true).put("link_redirect", link);
        SplashFlow.reset(SplashFlow.withSplash(suspended.toString()));
        SplashActivity splash = SplashFlow.start("unity").get();
        Intent next = SplashFlow.nextScreen();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(link, next.getDataString());
        assertTrue(splash.isFinishing());
        // A second wait, up to twenty seconds, must find no further screen.
        assertNull("no main screen follows the redirect", SplashFlow.nextScreen());
    }
}
