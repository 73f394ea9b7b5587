// Stands in for AppLovin's AppLovinSdk: init reports complete; failLoads is the MAX ads' failure switch.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxMediatedNetworkInfo;

import java.util.Collections;
import java.util.List;

public final class AppLovinSdk {
    /** Set only by a test: every MAX ad load then reports a failure. */
    public static boolean failLoads;

    private static AppLovinSdk instance;

    private final AppLovinUserService userService = new AppLovinUserService();

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // This always reports initialized on the next main-loop turn, with a fixed configuration.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /** No mediation adapters are bundled, so the provider has no effect. */
    public void setMediationProvider(String mediationProvider) {
    }

    /** No mediation adapters are bundled. */
    public List<MaxMediatedNetworkInfo> getAvailableMediatedNetworks() {
        return Collections.emptyList();
    }

    public AppLovinUserService getUserService() {
        return userService;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
