/*
 * Resumes the splash launch once the AppLovin consent dialog closes, reaching the activity through
 * SdkInitListener and its RemoteConfigListener and calling continueLaunch with true, as the other
 * AppLovin init outcomes do.
 */
package app.ads;

import com.applovin.sdk.AppLovinUserService;
import com.galretra.development.SplashActivity;

/**
 * Callback onDismiss dari AppLovinUserService.showConsentDialog().
 */
public final class ConsentDismissListener implements AppLovinUserService.OnConsentDialogDismissListener {

    public final SdkInitListener owner;

    public ConsentDismissListener(SdkInitListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        System.out.println("CEK FIREBASE 5");
        SplashActivity.continueLaunch(owner.owner.activity, true);
    }
}
