package app.ads;

import com.galretra.development.SplashActivity;
import com.google.android.ump.ConsentInformation;

/**
 * Consent info updated: the splash goes on with its ads flow.
 */
public final class SplashConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final SplashActivity activity;

    public SplashConsentSuccessListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The failure listener makes the same call, so either outcome continues with startFlow.
        SplashActivity.startFlow(activity);
    }
}
