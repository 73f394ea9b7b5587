/*
 * Robolectric tests that a return ad appears each time the app comes back from the background, for
 * all four ad networks, and that each blocking flag holds it back. The flags live as static fields
 * in AdShowingState, MyApplication and SplashActivity. Because that state outlives a test, setUp
 * clears it through SplashFlow.reset before every test. launch goes through the splash into a
 * fresh main screen. comeBack drives that screen through pause, stop, restart and resume, then
 * counts shown ads as the rise in SplashActivity.adShownCount plus one pending showRequested.
 */
package com.galretra.development;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import app.ads.AdShowingState;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReturnAdTest {
    /**
     * Null in each new test instance until the first launch.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        SplashFlow.reset(SplashFlow.SHIPPED);
    }

    /** Launches (the last main screen closed first) through the splash into the main screen; the splash is then gone. */
    private void launch(String network) {
        if (main != null) {
            // The previous main screen is destroyed, and the looper idled, before the next launch
            // so its pending work does not leak into the new one.
            main.pause().stop().destroy();
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        main = SplashFlow.launchMain(network);
    }

    /** Sends the app to the background and back; returns the return ads shown (for unity: requested, then shown by the main screen). */
    private int comeBack() {
        int before = SplashActivity.adShownCount;
        main.pause().stop();
        // The process lifecycle delivers its stop with a short delay; idling one second lets the
        // app count as backgrounded.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.restart();
        // Read between restart and resume, because resume shows the requested ad and clears the
        // flag. For unity, adShownCount stays put and requested is 1, so the result is 1.
        int requested = AdShowingState.showRequested ? 1 : 0;
        main.resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(AdShowingState.showRequested);
        return SplashActivity.adShownCount - before + requested;
    }

    @Test
    public void returnAdShownOnComingBackAgainAndAgain() {
        for (String network : new String[] {"admob", "startapp", "applovin", "unity"}) {
            launch(network);
            // A second return must show again, so each network must count 1 both times.
            assertEquals(network, 1, comeBack());
            assertEquals(network, 1, comeBack());
        }
    }

    @Test
    public void refusalRulesHoldTheReturnAdBack() {
        launch("admob");
        AdShowingState.isShowingReturnAd = true;
        assertEquals(0, comeBack());
        AdShowingState.isShowingReturnAd = false;
        MyApplication.isExit = true;
        assertEquals(0, comeBack());
        MyApplication.isExit = false;
        SplashActivity.isActive = true;
        assertEquals(0, comeBack());
        SplashActivity.isActive = false;
        // An open count equal to the limit still holds the ad back; one past the limit lets it
        // through.
        MyApplication.appOpenCount = MyApplication.appOpenLimit;
        assertEquals(0, comeBack());
        MyApplication.appOpenCount = MyApplication.appOpenLimit + 1;
        // A load time four hours old makes this return refuse the ad; the next return then shows
        // the reloaded one.
        MyApplication.adState.lastLoadTime = new Date().getTime() - 4 * 60 * 60 * 1000L;
        assertEquals("expired", 0, comeBack());
        assertEquals("reloaded", 1, comeBack());

        for (String network : new String[] {"startapp", "applovin", "unity"}) {
            launch(network);
            AdShowingState.failedAttempts = 0;
            // After a fresh launch with no failed attempts, the first return on these networks
            // shows nothing.
            assertEquals(network + " first request", 0, comeBack());
            AdShowingState.isRequesting = true;
            assertEquals(network + " splash requesting", 0, comeBack());
            AdShowingState.isRequesting = false;
            AdShowingState.isReturnAdShown = true;
            assertEquals(network + " one just shown", 0, comeBack());
            AdShowingState.isReturnAdShown = false;
            assertEquals(network, 1, comeBack());
        }
    }
}
