/*
 * Downloads a JSON config on a background thread and applies this app's section of it to
 * MyApplication's static ad settings. The section is looked up under a key taken from a package
 * name. Inside it, two optional booleans set adsDisabled and remoteFlag, and adsDisabled also
 * overwrites every ad id. When the download or parse fails, ads and Firebase are switched off on
 * the main thread. Each outcome ends in one call to MyApplication.onConfigLoaded.
 */
package app.ads;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galretra.development.MyApplication;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigFetchTask extends AsyncTask<Void, Void, Void> {

    public final MyApplication app;

    public RemoteConfigFetchTask(MyApplication application) {
        app = application;
    }

    @Override
    public Void doInBackground(Void... voidArray) {
        String value = null;
        try {
            // The URL comes from the config.url system property, with the built-in address as the
            // default.
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(System.getProperty("config.url", "https://config.example/test/test.json")).openConnection();
            urlConnection.setRequestMethod("GET");
            InputStream stream = new BufferedInputStream(urlConnection.getInputStream());

            try {
                value = util.StreamUtils.readString(stream);
            } finally {
                // disconnect runs in finally, so the connection is released even when reading
                // throws.
                urlConnection.disconnect();
            }
        } catch (MalformedURLException e) {
            // Each failure is only logged, which leaves value null and sends control to the branch
            // that disables ads.
            Log.e("RemoteConfigFetchTask", "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e("RemoteConfigFetchTask", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("RemoteConfigFetchTask", "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e("RemoteConfigFetchTask", "Exception: " + e.getMessage());
        }

        Log.e(app.tag, "Response from url: " + value);

        if (value != null) {
            try {
                // The section key is the second dot-separated segment of the package name,
                // "galretra" here.
                String stringCompare = "com.galretra.origamitutorial".split("\\.")[1];

                JSONObject jsonObject = new JSONObject(value);
                // A missing section is not an error: nothing changes and onConfigLoaded still
                // runs.
                if (jsonObject.has(stringCompare)){

                    jsonObject = jsonObject.getJSONObject(stringCompare);

                    if (jsonObject.has("makan_taik")) {
                        // Each key is optional and an absent key keeps the current value; a
                        // non-boolean value throws JSONException into the handler below.
                        MyApplication.adsDisabled = jsonObject.getBoolean("makan_taik");
                    }

                    if (jsonObject.has("makan_sampah")) {
                        MyApplication.remoteFlag = jsonObject.getBoolean("makan_sampah");
                    }

                    if (MyApplication.adsDisabled) {
                        // With ads disabled, every ad unit id and app id is replaced by a fixed
                        // string.
                        MyApplication.admobAppOpenId = "ZZZ";
                        MyApplication.admobBannerId = "ZZZ";
                        MyApplication.admobInterstitialId = "ZZZ";
                        MyApplication.startAppId = "000000000";
                        MyApplication.unityGameId = "0000000";
                        MyApplication.nativeAdId = "ZZZ";
                        MyApplication.applovinInterstitialId = "ZZZ";
                        MyApplication.admobRewardedId = "ZZZ";
                    }
                }
                // On this path onConfigLoaded runs on the background thread of doInBackground.
                MyApplication.onConfigLoaded(app);
            } catch (final JSONException e) {
                Log.e(app.tag, "Json parsing error: " + e.getMessage());

                // These assignments are posted to the UI thread and run later; onConfigLoaded
                // below is called without waiting for them. No screen needs to be up yet.
                new Handler(Looper.getMainLooper()).post(() -> {
                    MyApplication.adsDisabled = true;
                    MyApplication.useFirebase = false;
                });
                MyApplication.onConfigLoaded(app);
            }
        } else {
            Log.e(app.tag, "Couldn't get json from server.");

            // Same fallback as a parse failure: the flags are posted to the main thread and
            // onConfigLoaded is called straight away.
            new Handler(Looper.getMainLooper()).post(() -> {
                MyApplication.adsDisabled = true;
                MyApplication.useFirebase = false;
            });
            MyApplication.onConfigLoaded(app);
        }

        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }
}
