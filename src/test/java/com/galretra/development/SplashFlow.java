package com.galretra.development;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import app.ads.AdShowingState;
import config.ConfigServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app's launch as the README's start command does: shipped config, config host stand-in. */
final class SplashFlow {
    static final String SHIPPED = "src/main/config/remote_config.json";
    private static String configUrl;

    /** Points remote config at the file, the config host at a local stand-in, and clears what earlier runs left. */
    static void reset(String remoteConfigFile) throws Exception {
        // The config server is started once and its url kept for every later test. Port 0 picks a
        // free port.
        if (configUrl == null) {
            InetSocketAddress host = ConfigServer.start(new File("src/main/config/server_config.json"), 0).getAddress();
            configUrl = "http://" + host.getHostString() + ":" + host.getPort() + "/test/test.json";
        }
        // The splash asks its context for the display, which only an activity context has.
        System.setProperty("robolectric.createActivityContexts", "true");
        System.setProperty("config.url", configUrl);
        System.setProperty("remoteconfig.file", new File(remoteConfigFile).getAbsolutePath());
        // These flags and counters are static and outlive each test, so each one is set back here.
        MyApplication.useFirebase = true;
        MyApplication.adsDisabled = MyApplication.isExit = MyApplication.loadError = false;
        MainActivity.items.clear();
        SplashActivity.adShownCount = 0;
        SplashActivity.openMainAfterAd = SplashActivity.isActive = false;
        AdShowingState.isShowingReturnAd = AdShowingState.isReturnAdShown = AdShowingState.showRequested = false;
        AdShowingState.showCount = 0;
        // Android starts the process lifecycle's provider with the app; Robolectric only on request.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // The process lifecycle outlives each test's application: keep only this one's observer, start it stopped.
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        LifecycleRegistry registry = (LifecycleRegistry) owner.getLifecycle();
        List<LifecycleObserver> stale = new ArrayList<>();
        // Reads the registry's private observer map by field name, so this depends on the
        // lifecycle library's internal field names.
        for (Object entry : (Iterable<?>) field(registry, "mObserverMap").get(registry)) {
            Object observer = ((Map.Entry<?, ?>) entry).getKey();
            // MyApplication.adState is the current application's observer. Observers from earlier
            // tests' applications are removed.
            if (observer != MyApplication.adState) stale.add((LifecycleObserver) observer);
        }
        stale.forEach(registry::removeObserver);
        // Stopped with zero started and resumed activities, the next activity start moves the
        // process lifecycle to started again. Counts left from earlier tests could keep that event
        // from firing.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        field(owner, "mStartedCounter").setInt(owner, 0);
        field(owner, "mResumedCounter").setInt(owner, 0);
        field(owner, "mPauseSent").setBoolean(owner, true);
        field(owner, "mStopSent").setBoolean(owner, true);
        AdShowingState.failedAttempts = 0;
    }

    private static Field field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** A copy of the shipped config whose splash value is the given text. */
    static String withSplash(String splash) throws Exception {
        JSONObject remote = new JSONObject(new String(Files.readAllBytes(Paths.get(SHIPPED)), "UTF-8"));
        // The copy is removed when the JVM exits.
        File file = File.createTempFile("remote_config", ".json");
        file.deleteOnExit();
        // data_splash holds JSON as a string, which is why shippedSplash parses it a second time.
        Files.write(file.toPath(), remote.put("data_splash", splash).toString().getBytes("UTF-8"));
        return file.getPath();
    }

    static JSONObject shippedSplash() throws Exception {
        return new JSONObject(new JSONObject(new String(Files.readAllBytes(Paths.get(SHIPPED)), "UTF-8")).getString("data_splash"));
    }

    static ActivityController<SplashActivity> start(String network) {
        MyApplication.adNetwork = network;
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** Launches through the splash into the main screen; the splash is then gone. */
    static ActivityController<MainActivity> launchMain(String network) {
        ActivityController<SplashActivity> splash = start(network);
        // The main screen is built from the intent the splash started, and only then is the splash
        // torn down.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextScreen()).setup();
        splash.pause().stop().destroy();
        return main;
    }

    /** Runs the main looper until a screen is started (or 20 s pass); returns its intent or null. */
    static Intent nextScreen() {
        // 40 rounds of 500 ms give up to 20 s of looper time.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }
}
