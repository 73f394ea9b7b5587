// Stands in for StartApp's StartAppSDK (settings only; nothing here starts or reads them).
package com.startapp.sdk.adsbase;

import android.content.Context;

public final class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }
}
