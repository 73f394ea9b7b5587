/*
 * Runs when the Remote Config fetch completes and parses the splash JSON, stored under the key
 * named by R.string.remote_splash, into MyApplication's static config. A suspended app is sent to
 * its redirect link instead of launching. Otherwise the other-apps data is read and the init path
 * for the configured ad network begins, with AppLovin continuing through SdkInitListener, which
 * holds this listener to reach the activity. An unsuccessful task or any JSONException, such as a
 * missing key, shows the same error text, sets dataError and MyApplication.loadError, and takes no
 * further launch step.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.galretra.development.MyApplication;
import com.galretra.development.R;
import com.galretra.development.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback setelah fetch Remote Config selesai.
 * Parse data apps JSON, cek suspend,
 * redirect ke browser jika suspended.
 */
public final class RemoteConfigListener implements OnCompleteListener {

    public final SplashActivity activity;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigListener(SplashActivity activity, FirebaseRemoteConfig remoteConfig) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onComplete(Task task) {
        FirebaseRemoteConfig rc = remoteConfig;
        boolean flag = task.isSuccessful();
        SplashActivity act = activity;

        if (flag) {
            try {
                // The JSONObject constructor throws JSONException when the stored value is not a
                // JSON object, and getString throws when app_name is absent; both land in the
                // catch below.
                JSONObject jSONObject = new JSONObject(rc.getString(act.getString(R.string.remote_splash)));
                MyApplication.appConfig = jSONObject;
                MyApplication.appName = jSONObject.getString("app_name");

                // Redirecting needs both keys. A suspended app opens the link in a browser and
                // finishes; the launch stops there.
                if (MyApplication.appConfig.has("link_redirect") && MyApplication.appConfig.has("is_app_suspended")) {
                    MyApplication.redirectLink = MyApplication.appConfig.getString("link_redirect");
                    // getBoolean accepts a JSON boolean or the strings "true" and "false" and
                    // throws JSONException for anything else.
                    boolean isSuspended = MyApplication.appConfig.getBoolean("is_app_suspended");
                    MyApplication.appSuspended = isSuspended;
                    if (isSuspended) {
                        String redirect = MyApplication.redirectLink;
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(redirect));
                        act.startActivity(intent);
                        act.finish();
                        return;
                    }
                }

                // data_apps must hold url_apps, developer_id and an apps array; if any is missing,
                // the catch runs after the earlier fields have already been stored.
                JSONObject appsConfig = new JSONObject(rc.getString("data_apps"));
                MyApplication.appsUrl = appsConfig.getString("url_apps");
                MyApplication.storeDeveloperId = appsConfig.getString("developer_id");
                MyApplication.otherApps = appsConfig.getJSONArray("apps");

                // Unity shares the AdMob init path only when admobEnabled is set; otherwise it
                // falls to continueLaunch(false).
                if (MyApplication.adNetwork.equals("admob") || (MyApplication.adNetwork.equals("unity") && MyApplication.admobEnabled)) {
                    SplashActivity.initConsent(act);
                } else if (MyApplication.adNetwork.equals("startapp")) {
                    SplashActivity.startFlow(act);
                } else if (MyApplication.adNetwork.equals("applovin")) {
                    System.out.println("CEK FIREBASE 3");
                    // SDK initialization completes asynchronously, and SdkInitListener decides
                    // between the consent dialog and continueLaunch.
                    AppLovinSdk.initializeSdk(act.getApplicationContext(), new SdkInitListener(this));
                } else {
                    SplashActivity.continueLaunch(act, false);
                    System.out.println("CEK FIREBASE 8");
                }
            } catch (JSONException e) {
                act.dataError = true;
                System.out.println("CEK_ERRPR 2 ; " + e.getMessage());
                e.printStackTrace();
                // The error path hides the spinner and image and enlarges the text so the message
                // replaces the progress number.
                act.loadingImage.setVisibility(View.GONE);
                act.progressBar.setVisibility(View.GONE);
                act.progressText.setTextSize(18.0f);
                MyApplication.loadError = true;
                act.progressText.setText("Loading data error\nPlease restart \nOr clear data this app");
            }
        } else {
            // A failed fetch shows the same message as a parse error; no retry is started from
            // here.
            act.dataError = true;
            System.out.println("CEK_ERRPR 3 ; ");
            act.loadingImage.setVisibility(View.GONE);
            act.progressBar.setVisibility(View.GONE);
            act.progressText.setTextSize(18.0f);
            MyApplication.loadError = true;
            act.progressText.setText("Loading data error\nPlease restart \nOr clear data this app");
        }
    }
}
