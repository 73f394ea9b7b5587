/*
 * Runs the app end to end in Robolectric against a local config server. The server starts on a
 * free port, and the config URL built from its address is set as a system property. Each screen is
 * then built from the intent the previous one started, until none starts or five screens have run.
 */
package com.galretra.development;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import config.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: Robolectric as the app's host. The application starts, then the manifest's
 * launcher activity; the main looper runs until each screen hands over to the next, and each screen's
 * visible text is printed. The last screen is saved as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and the real port is read back from the bound
        // address.
        InetSocketAddress host = ConfigServer.start(new File(System.getProperty("server.file", "src/main/config/server_config.json")), 0).getAddress();
        System.setProperty("config.url", "http://127.0.0.1:" + host.getPort() + "/test/test.json");
        // The path is made absolute and written back, so a value already set is kept but resolved
        // against the working directory.
        System.setProperty("remoteconfig.file", new File(System.getProperty("remoteconfig.file", "src/main/config/remote_config.json")).getAbsolutePath());
        System.setProperty("robolectric.createActivityContexts", "true");
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = null;
        // The cap of five screens ends the run even if screens keep starting one another.
        for (int step = 0; intent != null && step < 5; step++) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + screen.getClass().getSimpleName());
            intent = null;
            // Each screen gets up to 600 ticks of 100 ms of looper time, about a minute of app
            // time. It is left early once it starts another activity or finishes.
            for (int tick = 0; tick < 600 && intent == null && !screen.isFinishing(); tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
                intent = shadowOf(screen).getNextStartedActivity();
            }
            print(screen.getWindow().getDecorView());
        }
        View root = screen.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1 by 1 pixel, because a view that was never laid out
        // has zero size and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // A hidden view and its whole subtree are skipped, so only text the user could see is
        // printed.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
