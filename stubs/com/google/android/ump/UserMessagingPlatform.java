// Stands in for UMP's UserMessagingPlatform (one ConsentInformation per process).
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    /** Set only by a test: consent updates then fail. */
    public static boolean failUpdates;

    private static final ConsentInformation consentInformation = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }
}
