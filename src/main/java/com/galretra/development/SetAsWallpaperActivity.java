/*
 * Lets the user crop a drawable image and then set it as the wallpaper, save it to the public
 * Pictures folder, share it, or hand it to another app through a "Set as" chooser. onCreate reads
 * the image id from the launching intent, loads that drawable with Universal Image Loader into a
 * CropImageView, and starts loading an interstitial ad. The save, share and "Set as" actions all
 * go through checkStoragePermission and saveCroppedImage, which writes the current crop as a JPEG
 * and returns its path or null. Share and "Set as" pass that file on as a FileProvider uri.
 * setAsWallpaper runs SetWallpaperTask, which crops in the background and sets the wallpaper on
 * the main thread.
 */
package com.galretra.development;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.common.helpers.WallpaperSetCallback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.galretra.development.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.edmodo.cropper.CropImageView;

public class SetAsWallpaperActivity extends AppCompatActivity {

    public CropImageView cropImageView;
    public String imageId;
    public Toolbar toolbar;
    public DisplayImageOptions displayOptions;
    /**
     * Counts save-time attempts where the ad was not ready, plus failed loads; reloads from those
     * paths stop once it reaches 3, and it is never reset.
     */
    public int adShowCount = 0;

    /**
     * Gets the crop off the main thread, then sets the wallpaper and handles the interstitial back
     * on the main thread. When no ad is ready, onPostExecute dismisses the dialog and finishes the
     * activity; otherwise the listener built from this task is attached.
     */
    public class SetWallpaperTask extends AsyncTask<String, Void, String> {
        public Context context;
        public ProgressDialog progressDialog;
        public Bitmap croppedBitmap = null;

        public SetWallpaperTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show puts the spinner on screen at once, before the background crop
            // starts.
            this.progressDialog = ProgressDialog.show(context, "Applying Wallpaper", "Please Wait...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        @Override
        public String doInBackground(String... params) {
            // The crop is kept in a field rather than returned, because the task's result type is
            // String and onPostExecute reads the field.
            croppedBitmap = cropImageView.getCroppedImage();
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            WallpaperManager wallpaperManager = null;
            wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            try {
                // A failure to set the wallpaper is only printed; the "Wallpaper Set" toast shows
                // only after it is set.
                wallpaperManager.setBitmap(croppedBitmap);
                Toast.makeText(SetAsWallpaperActivity.this, "Wallpaper Set", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // With an ad ready, the dialog stays up and the activity is not finished here.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                progressDialog.dismiss();
                finish();
            }
            // Replaces any listener set by the save action with one built from this task.
            interstitialAd.setAdListener(new WallpaperSetCallback(this));
        }
    }

    /**
     * Created and first loaded in onCreate; both the wallpaper task and the save action show it
     * and replace its listener.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_as_wallpaper);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id_home));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Here we extract picture id string from starting intent
        imageId = getIntent().getExtras().getString("IMAGE_RES_ID");

        cropImageView = findViewById(R.id.CropImageView);
        System.out.println("ID GAMBAR "+imageId);

        // Display options for the wallpaper image
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.ic_menu_camera);
        builder.showImageOnFail(R.drawable.ic_menu_gallery);
        builder.resetViewBeforeLoading(true);
        // NONE asks the loader not to scale the decoded image, so the cropper works on the image's
        // own pixels.
        builder.imageScaleType(ImageScaleType.NONE);
        // ARGB_8888 keeps full colour and alpha at 4 bytes per pixel; a 1080×1920 image takes 1080
        // × 1920 × 4 = 8,294,400 bytes.
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        builder.bitmapConfig(bitmapConfig);
        // Makes the loader apply the file's EXIF orientation before display.
        builder.considerExifParams(true);
        builder.displayer(new FadeInBitmapDisplayer(50));

        displayOptions = builder.build();
        ImageLoaderConfiguration config = ImageLoaderConfiguration
                .createDefault(getApplicationContext());
        // Sets up the shared loader with default settings before it is used just below.
        ImageLoader.getInstance().init(config);
        ImageLoader imageLoader = ImageLoader.getInstance();
        String uri = "drawable://" + imageId;
        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only a successful load fills the crop view; the empty failure and cancel
                // callbacks leave it blank.
                cropImageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };
        // Load the image at screen size and show it in the crop view
        imageLoader.loadImage(uri, displayOptions, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the Back button.
            this.onBackPressed();
        } else if (item.getItemId() == R.id.set_img) {
            // Without permission, checkStoragePermission shows a dialog and asks for it, and the
            // action does nothing; the user has to pick it again after granting.
            if (checkStoragePermission()) {
                try {
                    openSetAsDialog();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (item.getItemId() == R.id.save_img) {
            if (checkStoragePermission()) {
                String path = null;
                try {
                    // saveCroppedImage handles its own write errors and returns null; the
                    // FileNotFoundException is only declared.
                    path = saveCroppedImage();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // When saving fails, path is null and saveCroppedImage has said so.
                if (path != null) Toast.makeText(SetAsWallpaperActivity.this, "Image is saved in\n" + path, Toast.LENGTH_LONG).show();
                // After a save a ready ad is shown; otherwise a reload is requested while
                // adShowCount is below 3, so counts 0, 1 and 2 reload and 3 or more do not.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    if (3 > adShowCount) {
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                    adShowCount++;
                }
                // Set after every save, replacing whichever listener was there, including one from
                // the wallpaper task.
                interstitialAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdClosed()
                    {
                        // Reloading after a close has no cap, so a later save can show another ad.
                        interstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        // Failed loads share the save path's counter, so the two paths together
                        // request at most three reloads.
                        if (3 > adShowCount)
                        {
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                        }
                        adShowCount++;
                    }
                });
            }
        } else if (item.getItemId() == R.id.share_img) {
            String path = null;
            if (checkStoragePermission()) {
                try {
                    path = saveCroppedImage();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Nothing is shared when the file was not written.
                if (path == null) return true;
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/jpeg");
                // The saved file goes out as a content uri that the receiving app may read.
                i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path)));
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(i, "Share Image"));
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_set_wallpaper, menu);
        return true;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setAsWallpaper(View view) {
        SetWallpaperTask task = new SetWallpaperTask(SetAsWallpaperActivity.this);
        // The string argument is ignored; doInBackground reads the crop view directly.
        task.execute("");
    }

    // Save an image to specified path.
    public final String saveCroppedImage() throws FileNotFoundException {
        String path = "";
        // Checks again so callers that skip their own check, such as openSetAsDialog, are still
        // covered.
        boolean storagePermission = checkStoragePermission();
        if (storagePermission) {
            // The millisecond timestamp gives each save its own name of the form
            // Image-<millis>.jpg.
            String iname = System.currentTimeMillis() + "";
            // Files go into a subfolder of the public Pictures directory named after the app.
            path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString()
                    + "/" + getString(R.string.app_name);
            File dir = new File(path);
            // The mkdirs result is ignored; if the folder cannot be made, opening the stream fails,
            // the user is told and null is returned.
            dir.mkdirs();
            String fileName = "Image-" + iname + ".jpg";
            File file = new File(dir, fileName);

            System.out.println(file.getAbsolutePath());
            // A file can only already exist here if two saves fall in the same millisecond; the
            // new crop then replaces it.
            if (file.exists())
                file.delete();
            FileOutputStream out = null;
            Log.i("LOAD", path + fileName);
            try {
                out = new FileOutputStream(file);

                // Reads the crop rectangle as it is at save time, so each save reflects the latest
                // adjustment.
                Bitmap bitmap = cropImageView.getCroppedImage();
                // JPEG data at quality 100, as the .jpg name and the shared image/jpeg type say.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return null;
            } finally {
                try {
                    // Closes the stream when compress or flush throws; after the normal close
                    // above, a second close does nothing.
                    if (out != null) out.close();
                } catch (IOException ignored) {
                }
            }
            // Asks the media scanner to index the new file so gallery apps list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));

            return file.getAbsolutePath();
        }
        // Reached without storage permission.
        return null;
    }

    /**
     * On API 23 and up the runtime grant is checked; on older versions the grant made at install
     * time is assumed and true is returned.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("PERMISSION: ", "Permission is granted");
                return true;
            } else {
                // The explanation dialog and the system request both appear, and false is returned
                // at once, before the user answers.
                AlertDialog.Builder builder = new AlertDialog.Builder(SetAsWallpaperActivity.this);
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setCancelable(true);
                builder.setTitle("REQUEST PERMISSION");
                builder.setMessage("Need permission write to storage");
                builder.create().show();
                Log.v("PERMISSION: ", "Permission is revoked");
                // Request code 1 marks this request in the permission result callback.
                int REQUEST_WRITE_SIZE = 1;
                ActivityCompat.requestPermissions(
                        this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_SIZE);
                return false;
            }
        } else {
            Log.v("PERMISSION: ", "Permission is granted");
            return true;
        }
    }

    // Open Set As dialog box
    public final void openSetAsDialog() throws FileNotFoundException {
        String path = null;
        // saveCroppedImage checks permission again, and returns null when nothing was saved.
        path = saveCroppedImage();
        if (path == null) return;
        // The same authority as in the share action, so both actions expose the saved file through
        // one provider.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
        System.out.println("PARSING : " + uri);
        Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
        // ACTION_ATTACH_DATA with an image type lets the chooser list apps that can use the
        // picture, for example to set it as a wallpaper.
        i.setDataAndType(uri, "image/*");
        i.putExtra("mimeType", "image/*");
        // Without this flag the chosen app could not read the content uri.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(i, "Set as:"));
    }
}
