/*
 * Robolectric tests of SetAsWallpaperActivity. The screen gets a drawable id, shows it in a crop
 * view, and turns the crop into the system wallpaper. Its menu saves the crop as a JPEG in an
 * app-named folder under the public pictures directory, or shares it or offers it for set-as by
 * content uri. Without storage permission, save shows a dialog and requests the permission. The
 * activity's image work finishes asynchronously, so open and the wallpaper test poll the main
 * looper until a result appears. The last test blocks the folder with a plain file and expects no
 * save report and no started activity.
 */
package com.galretra.development;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetAsWallpaperActivityTest {

    /** Starts the screen with a drawable's id and waits until the crop view shows it. */
    private static SetAsWallpaperActivity open() throws InterruptedException {
        // The drawable id travels as its decimal string, not as an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetAsWallpaperActivity.class)
                .putExtra("IMAGE_RES_ID", String.valueOf(R.drawable.image_holder));
        SetAsWallpaperActivity activity = Robolectric.buildActivity(SetAsWallpaperActivity.class, intent).setup().get();
        ImageView shown = activity.cropImageView.findViewById(com.edmodo.cropper.R.id.ImageView_image);
        // Up to 500 rounds of idling plus 10 ms, about five seconds, so results posted from
        // background work can reach the view.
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
        // The button handler is called directly with a null view.
        activity.setAsWallpaper(null);
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // Same polling as in open, now waiting for a system wallpaper bitmap to be stored.
        for (int i = 0; i < 500 && shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
        // One more idle before the finish is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** The name of the file that a handed-on content uri gives a receiving app. */
    private static String sharedName(SetAsWallpaperActivity activity, Uri uri) {
        assertEquals("content", uri.getScheme());
        // The content uri is queried with no projection or selection, and the first row's display
        // name is taken as the shared file's name.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
        }
    }

    @Test
    public void saveWritesJpegShareAndSetAsHandItOn_withoutPermissionItAsks() throws Exception {
        SetAsWallpaperActivity activity = open();
        // Without the permission, save shows a dialog and requests WRITE_EXTERNAL_STORAGE instead
        // of writing.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save_img));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, the public picture folder lies in external storage
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save_img));
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Image is saved in\n"));
        // The path is whatever follows the fixed prefix in the toast.
        File saved = new File(toast.substring("Image is saved in\n".length()));
        // The file sits in a folder named after the app.
        assertTrue(saved.getParentFile().getName().equals(activity.getString(R.string.app_name)));
        byte[] header = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(header);
        }
        // A JPEG starts with the bytes FF D8, the start-of-image marker.
        assertEquals("FFD8", String.format("%02X%02X", header[0], header[1]));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share_img));
        // Share starts a chooser whose wrapped intent carries the image uri in EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The uri's display name must match a file in the save folder, so the saved image is the
        // one shared.
        assertTrue(new File(saved.getParentFile(), sharedName(activity, send.getParcelableExtra(Intent.EXTRA_STREAM))).isFile());
        // The read grant lets the receiving app open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_img));
        // Set-as also starts a chooser; its wrapped intent is ATTACH_DATA with the image uri as
        // data.
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(new File(saved.getParentFile(), sharedName(activity, attach.getData())).isFile());
    }

    @Test
    public void anImageThatCannotBeWrittenIsNeitherReportedSavedNorHandedOn() throws Exception {
        SetAsWallpaperActivity activity = open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a plain file where the app's picture folder belongs
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createNewFile returns true only if nothing had that name, so a plain file now blocks the
        // app's picture folder.
        assertTrue(new File(pictures, activity.getString(R.string.app_name)).createNewFile());

        for (int item : new int[] {R.id.save_img, R.id.share_img, R.id.set_img}) {
            // Toasts are cleared each round so the check reads only this item's toast.
            ShadowToast.reset();
            activity.onOptionsItemSelected(new RoboMenuItem(item));
            // Each item must still show a toast, since a null text would throw here; only the
            // saved report is ruled out.
            assertFalse(ShadowToast.getTextOfLatestToast().startsWith("Image is saved in"));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
