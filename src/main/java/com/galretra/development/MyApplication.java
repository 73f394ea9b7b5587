/*
 * Holds process-wide configuration in static fields and starts whichever ad SDK adNetwork selects.
 * onCreate initializes Firebase, publishes the shared UnlockStore, fills in ad identifiers and
 * counters, then starts a Remote Config fetch whose completion goes to a ReviewFlowListener.
 * initAds reads adNetwork, adsDisabled, the network ids and admobEnabled, so onCreate must have
 * set them before it runs, and onConfigLoaded moves it onto the main thread. Activities read and
 * write these statics directly, so they are shared mutable state with no synchronization.
 */
package com.galretra.development;

import storage.UnlockStore;

import app.ads.ReviewFlowListener;
import app.ads.FacebookInitListener;
import app.ads.UnityInitListener;
import app.ads.AdMobInitListener;
import app.ads.AdShowingState;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyApplication extends Application
{
    /**
     * Assigned in onCreate; the Remote Config settings and fetchAndActivate are applied to this
     * instance.
     */
    public FirebaseRemoteConfig remoteConfig;
    /**
     * Starts null and is set by SplashActivity.onResume; nothing here clears it.
     */
    public Activity currentActivity = null;
    /**
     * Reset to false in every onCreate; in the unity branch of initAds, MobileAds is initialized
     * only while this is true.
     */
    public static boolean admobEnabled;

    /**
     * Must be set before SplashActivity.handleInterstitial runs, which reads url_assets,
     * url_thumbnails, the optional backup URLs and asset_list from it.
     */
    public static JSONObject appConfig;
    public static JSONArray contentList;
    public static JSONArray assetList;
    public static AdShowingState adState;
    /**
     * adNetwork must be non-null before initAds or SplashActivity.startFlow, since both call
     * equals on it.
     */
    public static String appVersionName, storeDeveloperId, admobBannerId, admobSecondBannerId, admobInterstitialId, admobAppOpenId, admobRewardedId, interstitialPlacementId, rewardedPlacementId, bannerPlacementId, unityGameId, adNetwork, startAppId, developerPageUrl;
    /**
     * These URL defaults stay in use until handleInterstitial replaces them with values from
     * appConfig; the backup pair is replaced only when the config carries the backup keys.
     */
    public static String appsUrl = "https://cdn.example/my_stuff" + "/apps/";
    public static String assetsUrl = "https://cdn.example/my_stuff" + "/diy" + "/" + "origamitutorial" + "/";
    public static String thumbnailsUrl = "https://cdn.example/my_stuff" + "/diy" + "/" + "origamitutorial" + "/thumbnails/";
    public static String assetsBackupUrl = "https://cdn.example/my_stuff" + "/diy" + "/" + "origamitutorial" + "/";
    public static String thumbnailsBackupUrl = "https://cdn.example/my_stuff" + "/diy" + "/" + "origamitutorial" + "/thumbnails/";
    public static int defaultCount = 5;
    /**
     * When true, every branch of initAds is skipped, so no ad SDK is started here.
     */
    public static boolean adsDisabled = false;
    public static boolean closeOnStart = false;
    public static boolean debugMode = false;
    public static boolean databaseReady;
    public static boolean localesReady;
    public static boolean localesLoaded;
    public static int defaultBannerHeight = 5;
    public static int bannerHeight = 0;
    public static boolean continuousAdLoading = false;
    public static String appName, applovinInterstitialId, applovinMrecId, nativeAdId, redirectLink;
    public static JSONArray otherApps;
    public static boolean unityReady, remoteFlag, appSuspended, loadError, isExit, showExitPrompt;
    public static boolean useFirebase = true;
    public static boolean piracyCheckEnabled = true;
    public static int interstitialInterval, interstitialValue, interstitialMinValue, adClickCount, adLevel, appOpenCount, appOpenLimit;

    public final String tag = "MainActivity";

    /**
     * Starts at most one SDK, chosen by comparing adNetwork with four names; an unmatched name or
     * adsDisabled does nothing. The admob branch is empty here because SplashActivity initializes
     * that SDK.
     */
    public static void initAds(MyApplication context)
    {
        if ((adNetwork.equals("admob") && !adsDisabled))
        {
            // AdMob is initialized from the splash screen
        }
        else if ((adNetwork.equals("startapp") && !adsDisabled))
        {
            // Initialized with consent recorded as given, stamped with the current time.
            StartAppSDK.init(context, startAppId, false);
            StartAppSDK.setUserConsent(context, "pas", System.currentTimeMillis(), true);
            // With the startAppId that onCreate assigns, this comparison fails and test ads are
            // turned off.
            if(startAppId.equals("000000000")) // StartApp test Id
            {
                StartAppSDK.setTestAdsEnabled(true); // show test ads
            }
            else
            {
                StartAppSDK.setTestAdsEnabled(false);
            }
            StartAppAd.disableSplash(); // disable splash ads
        }
        else if ((adNetwork.equals("applovin") && !adsDisabled))
        {
            // The mediation provider is set on the AppLovin instance before the Audience Network
            // SDK is initialized, with its result reported to FacebookInitListener.
            AppLovinSdk.getInstance(context).setMediationProvider("max");
            AudienceNetworkAds.buildInitSettings(context)
                .withInitListener(new FacebookInitListener())
                .initialize();
            // Prints adapter class, adapter version, network name and SDK version of each mediated
            // network to standard output.
            List<MaxMediatedNetworkInfo> networks = AppLovinSdk.getInstance(context).getAvailableMediatedNetworks();
            for (int i = 0; i < networks.size(); i++) {
                System.out.println("CEK_NETWORK : "+networks.get(i).getAdapterClassName()  + " | "+networks.get(i).getAdapterVersion() + " | "+networks.get(i).getName() + " | "+networks.get(i).getSdkVersion() );
            }
            // Marks the user as age-restricted for AppLovin.
            AppLovinPrivacySettings.setIsAgeRestrictedUser(true, context);

        }
        else if ((adNetwork.equals("unity") && !adsDisabled))
        {
            System.out.println("UNITY_CEK Initial completed");
            // The privacy metadata is committed before UnityAds.initialize so it is in place when
            // the SDK starts.
            MetaData privacyMetaData = new MetaData(context);
            privacyMetaData.set("privacy.mode", "mixed");
            privacyMetaData.commit();
            // Test mode is off, and the outcome of initialization is delivered to
            // UnityInitListener.
            UnityAds.initialize(context.getApplicationContext(), unityGameId, false, new UnityInitListener());
            // onCreate sets admobEnabled to false, so AdMob runs next to Unity only if other code
            // sets the flag before this point.
            if(admobEnabled)
            {
                MobileAds.initialize(context, new AdMobInitListener());
            }
        }
    }

    /**
     * Called by RemoteConfigFetchTask from its worker thread once the remote JSON config is in
     * (or failed); the ad SDKs start on the main thread.
     */
    public static void onConfigLoaded(MyApplication context)
    {
        // Posting to the main looper makes the SDK calls run on the main thread whatever thread
        // calls onConfigLoaded.
        new Handler(Looper.getMainLooper()).post(() -> initAds(context));
    }

    @Override public void onCreate()
    {
        super.onCreate();
        // Firebase is initialized before the Remote Config and Analytics instances are requested
        // below.
        FirebaseApp.initializeApp(this);
        //init my preference
        UnlockStore store = new UnlockStore(20);
        // The store is published as the shared instance before its preferences are filled in.
        // The null check keeps any preferences it already holds.
        UnlockStore.instance = store;
        if(store.preferences == null)
        {
            store.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        }
        // Both flags are reset on each process start, because static fields otherwise keep their
        // values.
        admobEnabled = false;
        localesLoaded = false;
        appVersionName = getString(R.string.app_version_name);
        storeDeveloperId = getString(R.string.store_dev_id);
        // The developer page link is built from the store_dev_id string resource.
        developerPageUrl = "https://play.google.com/store/apps/developer?id="+storeDeveloperId;

        // -----------------------------------------------------------------------------------------------------
        adNetwork = "unity";                                                // ad network to use
        startAppId = "YOUR_STARTAPP_APP_ID";                                // Startapp AppID (test id 000000000)
        // -----------------------------------------------------------------------------------------------------

        admobBannerId = "ca-app-pub-3940256099942544/9214589741";
        admobSecondBannerId = "ca-app-pub-3940256099942544/9214589741";
        admobInterstitialId = "ca-app-pub-3940256099942544/1033173712";     // AdMob ad unit id for interstitial
        admobAppOpenId = "ca-app-pub-3940256099942544/9257395921";
        admobRewardedId = "ca-app-pub-3940256099942544/5224354917";

        interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
        rewardedPlacementId = "YOUR_REWARDED_PLACEMENT_ID";
        bannerPlacementId = "YOUR_BANNER_PLACEMENT_ID";

        unityGameId = "YOUR_UNITY_GAME_ID";                                 // Unity game id
        applovinInterstitialId = "YOUR_APPLOVIN_INTERSTITIAL_ID";
        applovinMrecId = "YOUR_APPLOVIN_MREC_ID";
        interstitialInterval = 3;                                           // item taps between interstitials
        interstitialValue = 1;
        interstitialMinValue = 0;
        adLevel = 3;                                                        // ad clicks before banner and native ads stop
        appOpenCount = 1;
        appOpenLimit = 0;
        // SplashActivity reaches this state through app.adState to call loadAd2 and start its
        // countdown.
        adState = new AdShowingState(this);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum interval of 3600 seconds means fetches within an hour of the last successful
        // one are served from the cache.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        // Requesting the instance starts Analytics; the returned object is not kept.
        FirebaseAnalytics.getInstance( this );
        // The listener runs whether the fetch succeeds or fails, receiving this application and
        // the value 1.
        this.remoteConfig.fetchAndActivate().addOnCompleteListener(
                new ReviewFlowListener(this, 1)
        );

    }
}
