/*
 * Loads and shows a full-screen app-open ad when the whole app process comes back to the
 * foreground. The constructor registers the object for per-activity callbacks and as an observer
 * of the process lifecycle. The activity callbacks keep currentActivity on the last started or
 * resumed screen, and the process ON_START runs onStart. onStart shows the cached ad only when it
 * is under four hours old, nothing is showing or loading, and a start has already been skipped;
 * otherwise it counts a skip and asks loadAd for a fresh ad. isShowingAd, skipCount and
 * isLoadingAd are static, so every instance and other classes see the same values.
 */
package com.galretra.development;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.common.helpers.FullScreenCallback;

import java.util.Date;

public
class AppOpenAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks
{
    public         Activity                               currentActivity;
    public         AppOpenAd                              appOpenAd          = null;
    public         AppOpenAd.AppOpenAdLoadCallback        loadCallback;
    public final   MyApplication                          application;
    public static  boolean                                isShowingAd        = false;
    /**
     * The constructor resets this to 0, so the first process start after construction never shows
     * an ad; it only counts the skip and starts a load.
     */
    public static  int                                    skipCount          = 0;
    public static  boolean                                isLoadingAd;

    /**
     * Milliseconds since the epoch when the cached ad arrived; isAdAvailable measures the ad's age
     * from it.
     */
    public long loadTime = 0;

    public AppOpenAdManager(MyApplication application)
    {
        // Seeds currentActivity from what the application already recorded, so a target exists
        // before any activity callback reaches this object.
        currentActivity = ((MyApplication) application.getApplicationContext()).currentActivity;
        skipCount       = 0;
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd()
    {
        // A fresh cached ad is kept rather than replaced, so repeated starts do not pile up load
        // requests.
        if (isAdAvailable())
        {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback()
        {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad)
            {
                // Only a successful load changes state; a failed load leaves appOpenAd and
                // loadTime as they were, so the next onStart tries loading again.
                appOpenAd = ad;
                loadTime  = (new Date()).getTime();
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError)
            {
            }
        };
        AdRequest request = new AdRequest.Builder().
                build();
        // Loading is asynchronous: appOpenAd stays unchanged until the callback above runs, so an
        // onStart that comes before then still finds no ad.
        AppOpenAd.load(
                application, SplashActivity.appOpenAdUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public boolean isAdAvailable()
    {
        // 3600000 ms is one hour, so the limit is 14,400,000 ms; an ad loaded at t=0 is usable at
        // t=14,399,999 and stale at t=14,400,000.
        return appOpenAd != null && (new Date().getTime() - loadTime) < (3600000 * 4);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart()
    {
        // On the very first start skipCount is 0, so the else branch runs: skipCount becomes 1 and
        // a load begins, and a later start can show that ad once it has arrived and is still
        // fresh.
        if (!isShowingAd && skipCount != 0 && !isLoadingAd && isAdAvailable())
        {
            Log.d("AppOpenManager", "Will show ad.");
            // The ad is shown over whichever activity was last started or resumed, as tracked by
            // the callbacks below.
            appOpenAd.show(currentActivity, new FullScreenCallback(this));
        }
        else
        {
            // Counts every start that fails any of the checks, not just the first one.
            skipCount++;
            Log.d("AppOpenManager", "Can not show ad.");
            // loadAd returns at once when a fresh ad is already cached, so a request is sent only
            // when none is usable.
            loadAd();
        }
        Log.d("AppOpenManager", "onStart Gaessss");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {

    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        Log.d("AppOpenManager", "onStart Gaessss started");
        // Following each activity start keeps the show target on the screen the user is looking
        // at.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        Log.d("AppOpenManager", "onStart Gaessss resume " + skipCount);
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity)
    {

    }

    @Override
    public void onActivityPaused(Activity activity)
    {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Clears the target when any activity is destroyed, even one that is no longer current.
        currentActivity = null;
    }
}
