// Stands in for AppLovin's AppLovinSdkConfiguration (no consent dialog applies).
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    public ConsentDialogState getConsentDialogState() {
        // This is always DOES_NOT_APPLY here, unlike AppLovin.
        return ConsentDialogState.DOES_NOT_APPLY;
    }

    public enum ConsentDialogState {
        UNKNOWN, APPLIES, DOES_NOT_APPLY
    }
}
