/*
 * Checks the preview that the grid's adapter, AdManager, shows over the main screen after a tap,
 * together with its interstitial counting and its rewarded unlock. Each test launches the main
 * screen through the splash flow for one ad network. It keeps the screen's controller in a field
 * so the screen can be recreated or destroyed, and it reaches the preview's views through the
 * adapter. Tap counting lives in the static AdManager.clickCount, which setUp resets to 1.
 */
package com.galretra.development;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;


import app.ads.AdManager;
import app.ads.UnityRewardedShowListener;

import com.bumptech.glide.Glide;
import com.unity3d.ads.UnityAds;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import storage.UnlockStore;

@RunWith(RobolectricTestRunner.class)
public class ItemPreviewTest {
    /**
     * launch() sets this field, and ads() and previewOpen() read the current activity from it, so
     * after recreate() they see the new screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        SplashFlow.reset(SplashFlow.SHIPPED);
        AdManager.clickCount = 1;
    }

    private AdManager launch(String network) {
        MainActivity.items.clear();
        main = SplashFlow.launchMain(network);
        // The store is emptied after the screen is up, so no unlock left from an earlier network
        // opens a locked item.
        UnlockStore.saveUnlockedItems(Arrays.asList());
        return ads();
    }

    private AdManager ads() {
        return (AdManager) MainActivityTest.grid(main.get()).getAdapter();
    }

    private static void tap(AdManager ads, int position) {
        ads.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.heroImg).performClick();
    }

    private static void awaitImage(AdManager ads) throws InterruptedException {
        // The i == 0 term forces one idle pass before imageLoaded is read, so a flag still set by
        // the previous image cannot end the wait at once. The wait lasts up to 1000 rounds of 10
        // ms.
        for (int i = 0; i < 1000 && (i == 0 || !ads.imageLoaded); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(ads.imageLoaded);
    }

    /** Only the unlocked (unblurred) load sets the zoom limit to 15. */
    private static boolean unblurred(AdManager ads) {
        return ads.photoView.getMaximumScale() == 15f;
    }

    private static void menu(AdManager ads) {
        // performIdentifierAction returns false when no item with that id handles it, so this call
        // also checks that the menu item exists.
        assertTrue(ads.toolbar.getMenu().performIdentifierAction(R.id.action_info, 0));
    }

    private static void back(AdManager ads) {
        for (int i = 0; i < ads.toolbar.getChildCount(); i++) {
            if (ads.toolbar.getChildAt(i) instanceof android.widget.ImageButton) ads.toolbar.getChildAt(i).performClick();
        }
    }

    private boolean previewOpen(AdManager ads) {
        return ads.recyclerView.getVisibility() == View.GONE && ads.toolbar.getVisibility() == View.VISIBLE
                && main.get().toolbar.getVisibility() == View.GONE;
    }

    @Test
    public void tapOpensPreviewAndIntervalTapShowsInterstitialFirst() throws Exception {
        for (String network : new String[] {"admob", "unity", "startapp", "applovin"}) {
            AdManager ads = launch(network);
            tap(ads, 0);
            assertTrue(network, previewOpen(ads));
            awaitImage(ads);
            assertEquals(network, View.GONE, ads.lockedLabel.getVisibility());
            back(ads);
            assertEquals(network, View.VISIBLE, ads.recyclerView.getVisibility());

            // With clickCount at the interval, the next tap shows an interstitial first. The
            // preview opens only once the ad's callback runs on the looper, and the count then
            // starts again from 1.
            AdManager.clickCount = MyApplication.interstitialInterval;
            tap(ads, 1);
            assertFalse(network + ": the ad comes first", previewOpen(ads));
            shadowOf(getMainLooper()).idle();
            assertTrue(network, previewOpen(ads));
            assertEquals(network, 1, AdManager.clickCount);
        }
    }

    @Test
    public void rewardUnlocksLockedItem() throws Exception {
        for (String network : new String[] {"admob", "unity", "startapp"}) {
            AdManager ads = launch(network);
            tap(ads, 2);
            awaitImage(ads);
            assertEquals(network, View.VISIBLE, ads.lockedLabel.getVisibility());
            assertFalse(network, unblurred(ads));
            menu(ads);
            assertTrue(network, ads.unlockDialog.isShowing());
            // Pressing the dialog's loading text asks for the rewarded video. After the reward,
            // the image loads again unblurred and the store holds 3.
            ads.unlockDialog.findViewById(R.id.loadingRewardText).performClick();
            awaitImage(ads);
            assertEquals(network, View.GONE, ads.lockedLabel.getVisibility());
            assertEquals(network, Arrays.asList(3), UnlockStore.getUnlockedItems());
            assertTrue(network, unblurred(ads));

            // Recreating builds a new activity and adapter, so ads() is read again. The unlock
            // must survive through the store, and the unlocked item shows no menu items.
            main.recreate();
            ads = ads();
            tap(ads, 2);
            awaitImage(ads);
            assertEquals(network, View.GONE, ads.lockedLabel.getVisibility());
            assertEquals(network, 0, ads.toolbar.getMenu().size());
            assertTrue(network, unblurred(ads));
        }

        // a skipped Unity video leaves the item locked
        AdManager ads = launch("unity");
        tap(ads, 2);
        awaitImage(ads);
        menu(ads);
        new UnityRewardedShowListener(ads, 3).onUnityAdsShowComplete("Reward_Video", UnityAds.UnityAdsShowCompletionState.SKIPPED);
        assertEquals(View.VISIBLE, ads.lockedLabel.getVisibility());
        assertTrue(UnlockStore.getUnlockedItems().isEmpty());
        main.pause().stop().destroy();
    }

    /** Below the interval, offline, or with the value not above its minimum, the tap opens at once and is counted. */
    @Test
    public void interstitialOnlyOnTheIntervalTapWhenOnlineAndValueAllows() throws Exception {
        AdManager ads = launch("admob");
        ConnectivityManager cm = (ConnectivityManager) main.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        for (int rule = 0; rule < 3; rule++) {
            // Rule 0 keeps clickCount at 1, below the interval. Rule 1 reaches the interval but
            // sets interstitialValue to 0. Rule 2 reaches it with a value of 1 but no active
            // network.
            AdManager.clickCount = rule == 0 ? 1 : MyApplication.interstitialInterval;
            MyApplication.interstitialValue = rule == 1 ? 0 : 1;
            shadowOf(cm).setActiveNetworkInfo(rule == 2 ? null : online);
            int count = AdManager.clickCount;
            tap(ads, 0);
            assertTrue("rule " + rule, previewOpen(ads));
            awaitImage(ads);
            assertEquals("rule " + rule, count + 1, AdManager.clickCount);
            back(ads);
        }
    }

    /** Only the item's own number in the store unlocks it; an unlock keeps earlier ones; the lock menu's answers. */
    @Test
    public void unlockStoreRules() throws Exception {
        AdManager ads = launch("startapp");
        // Only item 5 is unlocked, so the item at position 2, stored as 3, stays locked.
        UnlockStore.saveUnlockedItems(Arrays.asList(5));
        // Clearing Glide's memory cache stops the image from appearing at once. The first menu
        // press therefore comes while the image is loading, and it answers with the not-completed
        // toast.
        Glide.get(main.get()).clearMemory();
        tap(ads, 2);
        assertEquals(View.VISIBLE, ads.lockedLabel.getVisibility());
        menu(ads);
        assertEquals("The content you are trying to load has not completed", ShadowToast.getTextOfLatestToast());
        awaitImage(ads);
        menu(ads);
        ads.unlockDialog.findViewById(R.id.loadingRewardText).performClick();
        awaitImage(ads);
        // The new unlock is added after the earlier one rather than replacing it.
        assertEquals(Arrays.asList(5, 3), UnlockStore.getUnlockedItems());
        ads.unlockDialog.dismiss();
        menu(ads);
        // Once the item is unlocked, the same menu item opens the info dialog instead of the
        // unlock dialog.
        assertTrue(ads.infoDialog.isShowing());
    }
}
