package com.galretra.development;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetAsWallpaperActivityTest {

    /** Starts the screen with a drawable's id and waits until the crop view shows it. */
    private static SetAsWallpaperActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetAsWallpaperActivity.class)
                .putExtra("IMAGE_RES_ID", String.valueOf(R.drawable.image_holder));
        SetAsWallpaperActivity activity = Robolectric.buildActivity(SetAsWallpaperActivity.class, intent).setup().get();
        ImageView shown = activity.cropImageView.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        for (int i = 0; i < 500 && shown.getDrawable() == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(shown.getDrawable());
        return activity;
    }

    @Test
    public void buttonSetsCroppedImageAsWallpaper() throws Exception {
        SetAsWallpaperActivity activity = open();
        activity.setAsWallpaper(null);
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        for (int i = 0; i < 500 && shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWritesPngAndShareSendsIt_withoutPermissionItAsks() throws Exception {
        SetAsWallpaperActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save_img));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save_img));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Image is saved in\n"));
        File saved = new File(toast.substring("Image is saved in\n".length()));
        assertTrue(saved.getParentFile().getName().equals(activity.getString(R.string.app_name)));
        byte[] header = new byte[4];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(header);
        }
        assertEquals("PNG", new String(header, 1, 3, "US-ASCII"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share_img));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(stream.getPath()).isFile());
    }
}
