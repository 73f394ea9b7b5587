// Stands in for AppLovin's AppLovinUserService (the consent dialog needs no answer and is dismissed).
package com.applovin.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinUserService {
    public void showConsentDialog(Activity activity, OnConsentDialogDismissListener listener) {
        // No dialog is shown; it is dismissed at once.
        new Handler(Looper.getMainLooper()).post(listener::onDismiss);
    }

    public interface OnConsentDialogDismissListener {
        void onDismiss();
    }
}
