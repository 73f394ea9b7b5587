/*
 * Splash screen that shows load progress, requests ad consent, loads a first interstitial for the
 * configured ad network, builds AdItem entries from the remote asset list and prepares mainIntent
 * for MainActivity with the display rotation. onCreate sets up the views and, when online, starts
 * a SplashTimer. The helper timers and listeners (SplashTimer, SplashCountdown, ProgressCountdown,
 * the consent and ad load callbacks) are given this activity, and the stages are linked through
 * startFlow, continueLaunch, onShortModeFinished, onFullModeFinished, startSecondStage and
 * startCountdown. State passes through public fields and static flags that those helpers and
 * MyApplication share.
 */
package com.galretra.development;

import app.ads.AdItem;
import app.ads.StartAppLoadListener;
import app.ads.AdMobInitListener;
import app.ads.AdShowingState;
import app.ads.SplashTimer;
import app.ads.SplashCountdownTimer;
import app.ads.SplashCountdown;
import app.ads.ProgressCountdown;
import app.ads.SplashConsentSuccessListener;
import app.ads.SplashConsentFailureListener;
import app.ads.InterstitialLoadCallback;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.startapp.sdk.adsbase.StartAppAd;

import common.RetryLoadRunnable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity
{
    public RelativeLayout rootLayout;
    public TextView progressText,messageText;
    public ImageView errorImage;
    public MyApplication app;
    public Intent mainIntent;
    public Button retryButton;
    public boolean loadFinished;
    public static boolean adsReady, adsFailed;
    public static boolean isAdClosed;
    public static int adShownCount;
    /**
     * Starts at 0; the offline path in onCreate caps it at 10.
     */
    public long progress = 0;
    public final String hexPart1 = "D9";
    public String hexPart2 = "00";
    public String hexPart3 = "B7";
    public String hexPart4 = "FF";
    public int intPart1 = 0;
    public int intPart2 = 183;
    public int intPart3 = 255;
    public boolean adLoaded,startAppAdShown;
    public boolean exitAllowed;
    /**
     * interstitialTimer is null until the admob path in startFlow sets it; onDestroy cancels each
     * of these timers only when non-null.
     */
    public CountDownTimer startAppTimer,interstitialTimer = null;
    public RetryLoadRunnable retryRunnable;
    public ProgressBar progressBar;
    public static boolean wasPaused;
    public CountDownTimer loadTimer;
    public InterstitialAd interstitialAd;
    public ConsentInformation consentInfo;
    public ConsentForm consentForm;
    /**
     * getAndSet(true) lets only the first of initConsent and startFlow run MobileAds.initialize
     * and loadAd2 for this activity instance; the other sees true and skips.
     */
    public final AtomicBoolean initGuard = new AtomicBoolean(false);
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; onDestroy
     * removes everything still queued on it.
     */
    public final Handler handler = new Handler();
    public StartAppAd startAppAd;
    public ImageView loadingImage;
    public boolean firebaseRequested, interstitialFailed, startAppFailed, dataError, animationDone;
    public static boolean adsFinished, waitForAds, pendingLaunch, openMainAfterAd, isActive, isAdShowing, splashShown;
    public static int launchState;

    /**
     * Requests a consent update whose result goes to the success and failure listeners.
     * Separately, if the consent already stored allows ad requests, AdMob is initialized at once
     * and loadAd2 is called, under initGuard.
     */
    public static void initConsent(SplashActivity activity)
    {
        // Set tag for under age of consent. false means users are not under age
        // of consent.
        ConsentDebugSettings debugSettings =
                        new ConsentDebugSettings.Builder(activity)
                                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                                        .addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                                        .build();

        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

        // consentInfo must be set here before startFlow runs its admob branch, which calls
        // canRequestAds on it.
        activity.consentInfo = UserMessagingPlatform.getConsentInformation(activity);

        // Activity is a reference to the current activity
        activity.consentInfo.requestConsentInfoUpdate(
                        activity,
                        params,
                        new SplashConsentSuccessListener(activity),
                        new SplashConsentFailureListener(activity)
        );

        // If we can already show ads, ensure MobileAds init is guarded too.
        if (activity.consentInfo.canRequestAds() && !activity.initGuard.getAndSet(true)) {
            MobileAds.initialize(activity, new AdMobInitListener());

            activity.app.adState.loadAd2();
        }
    }

    /**
     * Finishes at once when closeOnStart is set. Otherwise an offline device builds the items and
     * goes straight to the countdown, and an online one takes the branch for adNetwork.
     */
    public static void startFlow(SplashActivity activity)
    {
        if(MyApplication.closeOnStart)
        {
            activity.finish();
        }
        else
        {
            boolean connected;
            connected = activity.isNetworkAvailable();
            if (connected)    // if connected start timer
            {
                if (MyApplication.adNetwork.equals("admob")) // ADMOB
                {
                    if (activity.consentInfo.canRequestAds()) {
                        // HANDLE ADS
                        System.out.println("CEKINITIAL 1");
                        if (!activity.initGuard.getAndSet(true)) {
                            MobileAds.initialize(activity, new AdMobInitListener());

                            activity.app.adState.loadAd2();
                        }
                    }
                    else
                    {
                        // HANDLE NO ADS
                        System.out.println("CEKINITIAL 2");
                    }
                    // The interstitial is requested whether or not consent allowed AdMob
                    // initialization above, and the result is sent to InterstitialLoadCallback.
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest = builder.build();
                    InterstitialAd.load(activity, MyApplication.admobInterstitialId, adRequest, new InterstitialLoadCallback(activity, 1));
                    // A 10000 ms SplashTimer ticking every 200 ms, kept in interstitialTimer so
                    // onDestroy can cancel it.
                    activity.interstitialTimer = new SplashTimer(activity,10000,200, 0).start();
                }
                else if(MyApplication.adNetwork.equals("unity"))
                {
                    // With unity and admobEnabled false, this method builds no items and starts no
                    // further timer.
                    if(MyApplication.admobEnabled)
                    {
                        activity.handleInterstitial(activity.interstitialAd,false);
                        activity.startSecondStage();
                    }
                }
                else if(MyApplication.adNetwork.equals("startapp"))
                {
                    // The StartApp load result goes to StartAppLoadListener, and
                    // SplashCountdownTimer runs alongside it, stored in startAppTimer.
                    activity.startAppAd = new StartAppAd(activity);
                    activity.startAppAd.loadAd(new StartAppLoadListener(activity,2));
                    activity.startAppTimer = new SplashCountdownTimer(activity).start();
                }
            }
            else          // if not connected start countdown immediately
            {
                activity.handleInterstitial(activity.interstitialAd,false);
                activity.startCountdown();  // start countdown directly cause no connection
            }
        }

    }

    /**
     * Builds uppercase hex by taking remainders of 16 and prepending each digit, then pads to at
     * least two characters. Example: 10 gives "A" and then "0A"; 300 gives "12C" and is not
     * truncated; 0 or a negative number skips the loop and gives "00".
     */
    public static String toHex(int num) {
        String x = "";
        char[] n = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        while(num > 0)
        {
            x = n[num % 16] + x;
            num = num / 16;
        }
        if(x.equals(""))
        {
            x = "00";
        }
        else if(x.length() == 1)
        {
            x = "0"+x;
        }
        return x;
    }
    /**
     * Starts a ProgressCountdown for this activity, passing the init flag on.
     */
    public static void continueLaunch(SplashActivity activity,boolean init)
    {
        new ProgressCountdown(activity, init).start();
    }

    /**
     * The interstitialAd and isAppOpen parameters are not used to pick the path; adNetwork is.
     */
    public void handleInterstitial(InterstitialAd interstitialAd, boolean isAppOpen) {
        System.out.println("INTERS CEK");
        try
        {
            // url_assets and url_thumbnails are required; if either is missing, getString throws
            // JSONException, the catch logs it, and the asset list is not read.
            MyApplication.assetsUrl = MyApplication.appConfig.getString("url_assets");
            MyApplication.thumbnailsUrl = MyApplication.appConfig.getString("url_thumbnails");
            // Backup URLs are replaced only when their keys exist; otherwise the earlier values
            // stay.
            if(MyApplication.appConfig.has("url_assets_backup"))
            {
                MyApplication.assetsBackupUrl = MyApplication.appConfig.getString("url_assets_backup");
            }
            if(MyApplication.appConfig.has("url_thumbnails_backup"))
            {
                MyApplication.thumbnailsBackupUrl = MyApplication.appConfig.getString("url_thumbnails_backup");
            }
            // Items are appended to MainActivity.items and never cleared here, so each call adds
            // another full set. A missing name or photo in an entry stops the loop, keeping the
            // items added before it.
            MyApplication.assetList = MyApplication.appConfig.getJSONArray("asset_list"); // new asset list
            for (int i = 0; i < MyApplication.assetList.length(); i++)
            {
                boolean locked;
                ArrayList<String> buyList = new ArrayList<>();
                JSONObject item = MyApplication.assetList.getJSONObject(i);
                String name = item.getString("name");
                String photo = item.getString("photo");
                String photoBackup = "";
                // photo_backup defaults to an empty string and locked to false when absent.
                if(item.has("photo_backup"))
                {
                    photoBackup = item.getString("photo_backup");
                }
                if(item.has("locked"))
                {
                    locked = item.getBoolean("locked");
                }
                else
                {
                    locked = false;
                }
                AdItem newitem;
                if (MyApplication.adNetwork.equals("startapp"))
                {
                    // Once startAppAdShown is set, startAppAd is nulled, so this item and every
                    // later one get a null ad.
                    if(startAppAdShown)
                    {
                        startAppAd = null;
                    }
                    newitem = new AdItem(name,photo,photoBackup,locked, this.startAppAd);
                }
                else if (MyApplication.adNetwork.equals("admob"))
                {
                    newitem = new AdItem(name,photo,photoBackup,locked, interstitialAd);
                }
                else
                {
                    newitem = new AdItem(name,photo,photoBackup,locked, interstitialAd);
                }
                MainActivity.items.add(newitem);
            }
        }

        catch (JSONException e)
        {
            // JSON file failed to parse
            Log.e(MainActivity.class.getName(), "Unable to parse JSON file." ,e);
        }
    }

    /**
     * True whenever the system reports an active network; getActiveNetworkInfo returns null when
     * there is none. Whether that network reaches the internet is not checked.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
    public boolean isWaitingForAds()
    {
        return waitForAds;
    }
    /**
     * Short mode builds the items and then runs the 3 second second stage; full mode below builds
     * them and then runs the countdown.
     */
    public void onShortModeFinished()
    {
        handleInterstitial(interstitialAd, false);
        startSecondStage();
    }
    public void onFullModeFinished()
    {
        handleInterstitial(interstitialAd, false);
        startCountdown();
    }
    /**
     * Does nothing once done is true; otherwise visible picks VISIBLE or GONE for the loading
     * image.
     */
    public void updateAnimation(boolean done, boolean visible)
    {
        if(!done)
        {
            loadingImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    public void startSecondStage()
    {
        // Runs 3000 ms with a tick every 100 ms, using mode 1.
        new SplashTimer(this, 3000, 100, 1).start();
    }
    /**
     * Offline the tick drops from 800 ms to 24 ms, so the same countdown finishes much sooner when
     * there is no network.
     */
    public void startCountdown()
    {
        int updateInterval = 800;
        MyApplication.continuousAdLoading = false;     // continuous ad tracker
        AdShowingState adState = app.adState;
        if(!isNetworkAvailable())
        {
            updateInterval = 24;
        }
        new SplashCountdown(this, updateInterval, adState).start();
    }

    /**
     * Back is ignored until exitAllowed is set. Then the app's user data is cleared through
     * ActivityManager and the activity finishes; if clearing throws, the trace is printed and
     * finish still runs.
     */
    @Override public void onBackPressed()
    {
        if(exitAllowed)
        {
            try
            {
                // clearing app data
                ((ActivityManager)getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData(); // note: it has a return value!
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finish();

        }
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the splash layout is drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        AdShowingState.isRequesting = true;

        Display display = null;
        // Activity.getDisplay exists from API 30 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
        {
            display = getWindowManager().getDefaultDisplay();
        }
        else
        {
            display = getDisplay();
        }
        mainIntent = new Intent(this.getBaseContext(), MainActivity.class);
        // The display rotation is passed to MainActivity under the "ROTATION" extra.
        mainIntent.putExtra("ROTATION", display.getRotation());
        // The cast holds because MyApplication is this app's Application class; later code relies
        // on app for adState.
        app     =  (MyApplication) this.getApplicationContext();

        rootLayout = findViewById(R.id.rootLayout);
        // The second dot-separated segment of this literal is "examplestudio", so the test passes
        // and RetryLoadRunnable is posted after 1 ms.
        if("com.examplestudio.origamitutorial".split(Pattern.quote("."))[1].equalsIgnoreCase("examplestudio"))
        {
            retryRunnable = new RetryLoadRunnable(this, 24);
            handler.postDelayed(retryRunnable, 1);
        }
        progressText = findViewById(R.id.percentText);
        messageText = findViewById(R.id.messageText);
        retryButton = findViewById(R.id.retryButton);
        progressBar = findViewById(R.id.progressBar);
        errorImage = findViewById(R.id.errorImage);
        loadingImage = findViewById(R.id.loadingImage);
        // The label shows only "%" until the timers update it.
        progressText.setText("%");
        // Online, a 13000 ms SplashTimer with 500 ms ticks starts in mode 3. Offline, no timer
        // starts here; the error image and message replace the progress bar.
        if(isNetworkAvailable())
        {
            loadTimer = new SplashTimer(this, 13000, 500, 3).start();
        }
        else
        {
            // progress is capped at 10 here.
            if(progress > 10)
            {
                progress = 10;
            }
            progressBar.setVisibility(View.GONE);
            errorImage.setVisibility(View.VISIBLE);
            progressText.setTextSize(18);
            progressText.setText("No Internet Connection");
        }
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // Timers and runnables still pending would otherwise run against the destroyed splash.
        if (loadTimer != null) loadTimer.cancel();
        if (interstitialTimer != null) interstitialTimer.cancel();
        if (startAppTimer != null) startAppTimer.cancel();
        // Passing null removes every callback and message on this handler, including the retry
        // runnable posted in onCreate.
        handler.removeCallbacksAndMessages(null);
    }

    @Override public void onPause()
    {
        super.onPause();
        // Static and set on every pause; nothing in this class resets it.
        wasPaused = true;
    }

    @Override public void onResume()
    {
        super.onResume();
        // Points the application at this splash while it is in front; onPause does not clear it.
        app.currentActivity = this;
    }

}
