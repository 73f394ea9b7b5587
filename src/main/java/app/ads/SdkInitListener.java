/*
 * Continues the splash launch after AppLovin SDK init. When the returned configuration says
 * consent applies, the consent dialog is shown, and ConsentDismissListener resumes the launch once
 * it closes. In every other state, continueLaunch(activity, true) is called straight away. The
 * owner chain from this listener to RemoteConfigListener to SplashActivity is how the activity is
 * reached.
 */
package app.ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.galretra.development.SplashActivity;

/**
 * Callback saat AppLovinSdk.initializeSdk() selesai.
 */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {

    public final RemoteConfigListener owner;

    public SdkInitListener(RemoteConfigListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
            System.out.println("CEK FIREBASE 4");
            // The SDK instance is fetched with the application context, while the dialog itself is
            // shown on the activity.
            AppLovinSdk.getInstance(owner.activity.getApplicationContext()).getUserService().showConsentDialog(owner.activity, new ConsentDismissListener(this));
        } else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
            System.out.println("CEK FIREBASE 6");
            SplashActivity.continueLaunch(owner.activity, true);
        } else {
            System.out.println("CEK FIREBASE 7");
            SplashActivity.continueLaunch(owner.activity, true);
        }
    }
}
