// Stands in for AppLovin's AppLovinPrivacySettings (nothing here serves ads, so the setting has no effect).
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
    }
}
