/*
 * Drives the full-screen image viewer the way a grid click would, paging through
 * MainActivity.items and unlocking locked images with rewarded ads. Setup loads the shipped splash
 * config and has the splash screen fill the shared item list. open() then starts the viewer on one
 * position with a click's extras. Paging must skip non-image entries and wrap at both ends, and a
 * reward on each ad network must record the image in UnlockStore.
 */
package com.galretra.development;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ads.AdItem;
import app.ads.UnityViewerRewardShowListener;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.unity3d.ads.UnityAds;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storage.UnlockStore;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

    @Before
    public void buildItems() throws Exception {
        String remote = new String(Files.readAllBytes(Paths.get("src/main/config/remote_config.json")), "UTF-8");
        MyApplication.appConfig = new JSONObject(new JSONObject(remote).getString("data_splash"));
        MyApplication.adNetwork = "admob";
        MyApplication.adClickCount = 0;
        // The item list is static and outlives each test, so it is emptied before the splash step
        // fills it again.
        MainActivity.items.clear();
        // The tests below expect this call, made with no ad on a built but not started splash
        // screen, to fill the list with six AdItem images, Image 1 to Image 6.
        Robolectric.buildActivity(SplashActivity.class).get().handleInterstitial(null, false);
    }

    @After
    public void resetAds() {
        // failLoads is static, so without this reset a test that sets it would make every later
        // test's ad loads fail.
        MobileAds.failLoads = false;
    }

    /** Starts the viewer with the extras that AdItemClickListener puts in its intent. */
    private static ImageViewer open(int pos) {
        AdItem item = (AdItem) MainActivity.items.get(pos);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewer.class)
                .putExtra("IMAGE_URL", MyApplication.assetsUrl + item.imageName)
                .putExtra("IS_LOCKED", item.locked)
                .putExtra("IMAGE_NAME", item.title)
                .putExtra("POSITION", pos)
                .putExtra("ITEM_PER_ADS", 1);
        return Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
    }

    private static void awaitImage(ImageViewer viewer) throws InterruptedException {
        // The image arrives asynchronously, so the test idles the main looper and sleeps in turns,
        // up to 1000 rounds of 10 ms. At the end, loaded must be true and the view must hold a
        // drawable.
        for (int i = 0; i < 1000 && !viewer.loaded; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(viewer.loaded);
        assertNotNull(viewer.imageView.getDrawable());
    }

    @Test
    public void showsImagePagesAndTogglesToolbar() throws Exception {
        ImageViewer viewer = open(0);
        awaitImage(viewer);
        // Position 0 is an unlocked image, so the position text stays hidden. The reward test
        // shows it visible for a locked one.
        assertEquals(View.GONE, viewer.positionText.getVisibility());
        assertNotNull(viewer.adView.getParent());

        viewer.next(null);
        assertEquals("Image 2", viewer.imageName);
        assertFalse(viewer.loaded);
        awaitImage(viewer);

        View toolbar = viewer.findViewById(R.id.toolbar_viewer);
        viewer.imageView.performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        viewer.imageView.performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    @Test
    public void pagingSkipsAdEntriesAndWrapsAtBothEnds() {
        // The list becomes Image 1, ad, Image 2 to Image 6, ad, at indexes 0 to 7. prev from 0
        // wraps to 7, skips that ad and stops on 6. next from 6 passes the trailing ad and wraps
        // to 0. next from 0 skips index 1 and stops on 2.
        MainActivity.items.add(1, "ad");
        MainActivity.items.add("ad");
        ImageViewer viewer = open(0);

        viewer.prev(null);
        assertEquals(6, viewer.position);
        assertEquals("Image 6", viewer.imageName);
        viewer.next(null);
        assertEquals(0, viewer.position);
        viewer.next(null);
        assertEquals(2, viewer.position);
        assertEquals("Image 2", viewer.imageName);
        viewer.prev(null);
        assertEquals(0, viewer.position);
    }

    @Test
    public void nativeAdsDroppedOnPauseAtTheAdLimitKeepPagingOnTheImages() {
        NativeAd ad = new NativeAd() { };
        MainActivity.items.add(1, ad);
        MainActivity.items.add(1, ad);
        // Making adLevel equal to adClickCount puts the viewer at the ad limit. Position 3 of the
        // padded list (Image 1, ad, ad, Image 2, ...) is Image 2.
        MyApplication.adLevel = MyApplication.adClickCount;
        ImageViewer viewer = open(3);
        viewer.onPause();
        // Only the six images remain after the pause. next then goes to Image 3, and four more
        // steps reach Image 6 and wrap to Image 1.
        assertEquals(6, MainActivity.items.size());
        viewer.next(null);
        assertEquals("Image 3", viewer.imageName);
        for (int i = 0; i < 4; i++) viewer.next(null);
        assertEquals("Image 1", viewer.imageName);
    }

    @Test
    public void rewardUnlocksLockedImageOnEveryNetwork() throws Exception {
        for (String network : new String[]{"admob", "unity", "startapp"}) {
            UnlockStore.saveUnlockedItems(new ArrayList<>());
            MyApplication.adNetwork = network;
            // Position 2 holds a locked image, and its unlock is stored as the number 3.
            ImageViewer viewer = open(2);
            awaitImage(viewer);
            assertTrue(viewer.locked);
            assertEquals(View.VISIBLE, viewer.positionText.getVisibility());

            shadowOf(viewer).clickMenuItem(R.id.action_info);
            assertTrue(viewer.rewardDialog.isShowing());
            viewer.rewardDialog.findViewById(R.id.loadingRewardText).performClick();
            shadowOf(getMainLooper()).idle();

            assertTrue(network, UnlockStore.getUnlockedItems().contains(3));
            assertEquals(network, View.GONE, viewer.positionText.getVisibility());
            assertEquals(network, "Congratulations !", ((TextView) viewer.rewardDialog.findViewById(R.id.info_header)).getText().toString());
            // A viewer opened afterwards on the same position starts unlocked, because the unlock
            // is read back from the store.
            assertFalse(network, open(2).locked);
        }

        // a skipped Unity video earns nothing
        UnlockStore.saveUnlockedItems(new ArrayList<>());
        MyApplication.adNetwork = "unity";
        ImageViewer skipped = open(2);
        new UnityViewerRewardShowListener(skipped, 3).onUnityAdsShowComplete("Reward_Video", UnityAds.UnityAdsShowCompletionState.SKIPPED);
        assertTrue(UnlockStore.getUnlockedItems().isEmpty());
        assertEquals(View.VISIBLE, skipped.positionText.getVisibility());

        MyApplication.adNetwork = "admob";
        // With ad loads failing, asking for a reward ends in the unavailable toast instead of a
        // video.
        MobileAds.failLoads = true;
        ImageViewer viewer = open(4);
        awaitImage(viewer);
        shadowOf(viewer).clickMenuItem(R.id.action_info);
        viewer.rewardDialog.findViewById(R.id.loadingRewardText).performClick();
        assertEquals("Sorry, video ads are currently unavailable, please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
