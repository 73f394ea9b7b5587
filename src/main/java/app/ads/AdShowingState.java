/*
 * Decides whether a return-to-app full-screen ad can be shown, and keeps one loaded, for whichever
 * network MyApplication.adNetwork names: admob, startapp, applovin or unity. The constructor
 * registers the object for activity callbacks and for process lifecycle events. Each foreground
 * start of the process then calls showAd, and each activity start or resume records
 * currentActivity. showAd checks the static flags and isAdAvailable; when it cannot show, it
 * counts a failed attempt and calls loadAd2 so an ad is ready next time. The static flags are
 * shared with the Unity listener classes, which set them from load and show events.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.galretra.development.MyApplication;
import com.galretra.development.SplashActivity;
import com.startapp.sdk.adsbase.StartAppAd;
import com.unity3d.ads.UnityAds;

import java.util.Date;

public final class AdShowingState implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    public AppOpenAd appOpenAd = null;
    public AppOpenLoadCallback loadCallback;
    public Activity currentActivity;

    public long lastLoadTime = 0;
    public Context appContext;
    public StartAppAd startAppAd;
    public MaxInterstitialAd maxAd;

    /**
     * Static, so the Unity load and show listeners can set them without a reference to this
     * object; for unity, isInterstitialLoaded is the whole availability test.
     */
    public static boolean isShowingReturnAd = false, showRequested = false, isInterstitialLoaded = false, isReturnAdShown = false, isRequesting;
    public int retryCount;

    /**
     * failedAttempts counts refused show calls; the constructor resets it to 0, which the
     * startapp, applovin and unity branches of showAd treat as a reason not to show yet.
     */
    public static int failedAttempts = 0, showCount = 0;

    public final ConsentManager cache;

    public final MyApplication application;

    public AdShowingState(MyApplication application) {

        currentActivity = ((MyApplication)application.getApplicationContext()).currentActivity;

        // appContext stays null for admob; it is read when a StartAppAd is built, here and in
        // DelayedTask.
        if (MyApplication.adNetwork.equals("startapp") || MyApplication.adNetwork.equals("applovin") || MyApplication.adNetwork.equals("unity")) {
            appContext = application.getApplicationContext();
        }

        failedAttempts = 0;

        // One ConsentManager is shared through its static instance, created here on first use, so
        // later managers reuse the same consent state.
        Context context = application.getApplicationContext();
        if (ConsentManager.instance == null) {
            ConsentManager.instance = new ConsentManager(context);
        }
        cache = ConsentManager.instance;

        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // ProcessLifecycleOwner reports onStart when the app as a whole comes to the foreground,
        // so this runs on each return to the app rather than on each activity change.
        showAd(new StartAppAdListener(this));
        Log.d("AppOpenManager", "onStart Gaessss");
    }

    public void loadAd2() {

        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // Admob also needs consent; when adNetwork is admob but canRequestAds is false, none of
        // the later branches match and nothing is loaded.
        if (MyApplication.adNetwork.equals("admob") && cache.consentInfo.canRequestAds()) {

            loadCallback = new AppOpenLoadCallback(AdShowingState.this);

            AdRequest request = new AdRequest.Builder().build();

            AppOpenAd.load(
                    application,
                    MyApplication.admobAppOpenId,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback);
        } else if (MyApplication.adNetwork.equals("startapp")) {

            startAppAd = new StartAppAd(appContext);
            // Action type 0 makes a failed load schedule a DelayedTask that rebuilds the
            // StartAppAd and loads again after 15000 ms.
            startAppAd.loadAd(new StartAppLoadListener(this, 0));

        } else  if (MyApplication.adNetwork.equals("applovin")) {
            maxAd = new MaxInterstitialAd(MyApplication.applovinInterstitialId, currentActivity);
            maxAd.loadAd();
            maxAd.setListener(new MaxInterstitialListener(this, 1));
        } else if (MyApplication.adNetwork.equals("unity")) {
            UnityInterstitialLoadListener loadListener = new UnityInterstitialLoadListener(this);
            // Unity keeps the loaded ad itself; the listener only flips the static
            // isInterstitialLoaded flag that isAdAvailable returns.
            UnityAds.load("Interstitial_Return", loadListener);
        }
    }

    public boolean isAdAvailable() {
        if (MyApplication.adNetwork.equals("admob")) {
            // 4 * 60 * 60 * 1000 = 14,400,000 ms, four hours; an ad older than that counts as
            // unavailable, and while lastLoadTime is 0 the difference always exceeds it.
            final long WASTE_TIME = 4L * 60L * 60L * 1000L;
            boolean dateVerify = (new Date().getTime() - this.lastLoadTime) < WASTE_TIME;
            return appOpenAd != null && dateVerify;
        } else if (MyApplication.adNetwork.equals("startapp")) {
            return startAppAd != null && startAppAd.isReady();
        } else if (MyApplication.adNetwork.equals("applovin")) {
            return maxAd != null && maxAd.isReady();
        } else if (MyApplication.adNetwork.equals("unity")) {
            System.out.println("UNITY_CEK : AVAILABLE");
            return isInterstitialLoaded;
        } else {
            System.out.println("UNITY_CEK : NOT AVAILABLE");
            return false;
        }
    }

    /**
     * Each network branch applies its own refusal test, and a refused call increments
     * failedAttempts and starts a load instead of showing; every branch is skipped while
     * MyApplication.adsDisabled is true.
     */
    public void showAd(final AdStateListener listener) {

        if (MyApplication.adNetwork.equals("admob") && !MyApplication.adsDisabled) {
            System.out.println("CEK_MULAI IS_EXIT : " + MyApplication.isExit);

            // If the app open ad is already showing, do not show the ad again.
            if (isShowingReturnAd || MyApplication.isExit || SplashActivity.isActive || !isAdAvailable() || isReturnAdShown) {

                // The admob refusal also covers a running splash screen and app exit, and on exit
                // no reload is started.
                failedAttempts++;

                Log.d("AppOpenManager", "Can not show ad.");
                if (!MyApplication.isExit) {
                    loadAd2();
                }

                return;
            }

            Log.d("AppOpenManager", "Will show ad.");

            // The ad is shown only once appOpenCount exceeds appOpenLimit, for example count 3
            // with limit 2; the callback below is attached either way.
            if (MyApplication.appOpenCount > MyApplication.appOpenLimit) {
                appOpenAd.show(currentActivity);
            }

            AppOpenFullScreenCallback fullScreenCallback = new AppOpenFullScreenCallback(AdShowingState.this, listener);
            appOpenAd.setFullScreenContentCallback(fullScreenCallback);

        } else if (MyApplication.adNetwork.equals("startapp") && !MyApplication.adsDisabled) {
            // Unlike admob, failedAttempts == 0 refuses here: after construction the first onStart
            // raises it to 1 and loads, so only a later call can show.
            if (isShowingReturnAd || failedAttempts == 0 || isRequesting || !isAdAvailable() || isReturnAdShown) {
                failedAttempts++;

                Log.d("AppOpenManager", "Can not show ad.");
                loadAd2();

                return;
            }

            startAppAd.showAd(new StartAppAdListener(this));
        } else if (MyApplication.adNetwork.equals("applovin") && !MyApplication.adsDisabled) {
            if (isShowingReturnAd || failedAttempts == 0 || isRequesting || !isAdAvailable() || isReturnAdShown) {
                failedAttempts++;

                Log.d("AppOpenManager", "Can not show ad.");
                loadAd2();

                return;
            }

            maxAd.showAd();
            maxAd.setListener(new MaxInterstitialListener(AdShowingState.this, 0));

        } else if (MyApplication.adNetwork.equals("unity") && !MyApplication.adsDisabled) {
            // Same refusal test as startapp and applovin, but on success nothing is shown here.
            if (isShowingReturnAd || failedAttempts == 0 || isRequesting || !isAdAvailable() || isReturnAdShown) {
                System.out.println("UNITY_CEK : SHOW RETURN FUCK");
                failedAttempts++;

                Log.d("AppOpenManager", "Can not show ad.");
                loadAd2();

            } else {
                System.out.println("UNITY_CEK : SHOW RETURN");
                // Unity only records the request here; AppsInterstitialShowListener clears
                // showRequested when showing starts or fails.
                showRequested = true;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onCreate(LifecycleOwner owner) {}

    @Override
    public void onResume(LifecycleOwner owner) {}

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {}

    @Override
    public void onDestroy(LifecycleOwner owner) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("AppOpenManager", "onStart Gaessss started");
        // Started and resumed both record the activity, so a show or an AppLovin load uses the one
        // now in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("AppOpenManager", "onStart Gaessss resume " + failedAttempts);
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whichever activity is destroyed; it stays null until the next start or resume
        // callback sets it.
        currentActivity = null;
    }
}
