/*
 * Handles a failed UMP consent information update by printing its message and then calling
 * SplashActivity.startFlow, the same call the success listener makes, so both outcomes lead into
 * the splash flow.
 */
package app.ads;

import com.galretra.development.SplashActivity;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Consent info update failed: the splash goes on all the same.
 */
public final class SplashConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivity activity;

    public SplashConsentFailureListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        System.out.println("CEK_CONSENT : " + formError.getMessage());
        SplashActivity.startFlow(activity);
    }
}
