/*
 * Drives the splash screen's progress text and stage changes, with the behaviour picked by type.
 * Type 0 waits for the interstitial and moves to the second stage when it loads or fails. Type 1
 * runs the last stretch toward 97 and then calls startCountdown. Type 2 acts only at the end, by
 * showing a retry button. Any other type is the first load stage: it starts one Firebase Remote
 * Config fetch or, if time runs out, shows a load error.
 */
package app.ads;

import android.os.CountDownTimer;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.galretra.development.MyApplication;
import com.galretra.development.SplashActivity;

public final class SplashTimer extends CountDownTimer {

    public final SplashActivity activity;
    public final int type;

    public SplashTimer(SplashActivity activity, long millisInFuture, long countDownInterval, int type) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        switch (type) {
            case 1:
                if (MyApplication.adNetwork.equals("unity") && MyApplication.unityReady) {
                    // Unity-ready progress starts at 0: with 1500 ms left, (3000 - 1500) / 50 =
                    // 30. Otherwise it continues from 50: 50 + 1500 / 100 = 65.
                    activity.progress = (3000 - millisUntilFinished) / 50;
                } else {
                    activity.progress = (50 + (3000 - millisUntilFinished) / 100);
                }

                // Capped at 97 during ticks; onFinish also sets 97 after startCountdown.
                if (activity.progress > 97) {
                    activity.progress = 97;
                }

                activity.progressText.setText(String.valueOf(activity.progress));
                break;
            case 2:
                break;
            case 0:
                // With 5000 ms left, (10000 - 5000) / 200 = 25; the cap keeps this stage at 50 or
                // below.
                activity.progress = (10000 - millisUntilFinished) / 200;
                if (activity.progress > 50) {
                    activity.progress = 50;
                }
                activity.progressText.setText(String.valueOf(activity.progress));

                // Showing needs both the timer and a loaded ad, while a set failure flag continues
                // without showing; either way progress jumps to 50 and interstitialTimer is
                // cancelled.
                if (activity.interstitialTimer != null && activity.interstitialAd != null) {
                    System.out.println("INTERS SUKSES");
                    activity.handleInterstitial(activity.interstitialAd, true);
                    activity.startSecondStage();
                    activity.progress = 50;
                    activity.progressText.setText(String.valueOf(50));
                    activity.interstitialTimer.cancel();
                } else if (activity.interstitialFailed) {
                    System.out.println("INTERS FAIL ERROR");
                    activity.handleInterstitial(activity.interstitialAd, false);
                    activity.startSecondStage();
                    activity.progress = 50;
                    activity.progressText.setText(String.valueOf(50));
                    activity.interstitialTimer.cancel();
                }
                break;
            default:
                // With 5000 ms left, (10000 - 5000) / 500 = 10, the cap; this branch stores
                // progress but does not update the text.
                activity.progress = (10000 - millisUntilFinished) / 500;
                if (activity.progress > 10) {
                    activity.progress = 10;
                }
                // firebaseRequested on the activity makes the fetch start at most once.
                if (MyApplication.useFirebase && !activity.firebaseRequested) {
                    System.out.println("CEK FIREBASE 1");
                    activity.firebaseRequested = true;
                    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

                    FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
                    // A fetch is served from cache if the last successful one was less than 3600 s
                    // (one hour) ago; the outcome goes to RemoteConfigListener.
                    builder.setMinimumFetchIntervalInSeconds(3600L);
                    FirebaseRemoteConfigSettings configSettings = builder.build();
                    remoteConfig.setConfigSettingsAsync(configSettings);

                    remoteConfig.fetchAndActivate().addOnCompleteListener(new RemoteConfigListener(activity, remoteConfig));

                    activity.loadTimer.cancel();
                    activity.loadTimer = null;
                }
        }
    }

    @Override
    public void onFinish() {
        switch (type) {
            case 1:
                activity.startCountdown();

                activity.progress = 97;
                activity.progressText.setText(String.valueOf(97));
                break;
            case 2:
                // The error image and retry button appear only while AdShowingState.showCount is
                // 0; the click handler gets this timer with mode 4.
                if (AdShowingState.showCount == 0) {
                    activity.errorImage.setVisibility(View.VISIBLE);
                    activity.retryButton.setVisibility(View.VISIBLE);

                    activity.retryButton.setOnClickListener(new ui.ClickHandler(this, 4));
                }
                break;
            case 0:
                // handleInterstitial gets true only when interstitialAd is set; both paths start
                // the second stage and fix progress at 50.
                if (activity.interstitialAd != null) {
                    System.out.println("INTERS SUKSES finish");
                    activity.handleInterstitial(activity.interstitialAd, true);
                    activity.startSecondStage();
                } else {
                    System.out.println("INTERS finish fail");
                    activity.handleInterstitial(activity.interstitialAd, false);
                    activity.startSecondStage();
                }

                activity.progress = 50;
                activity.progressText.setText(String.valueOf(50));
                break;
            default:
                // The default onFinish runs only if the timer was not cancelled first; it turns
                // the splash into an error message and sets MyApplication.loadError.
                if (activity.progress > 10) {
                    activity.progress = 10;
                }

                System.out.println("CEK FIREBASE 2");

                activity.loadingImage.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.GONE);
                activity.progressText.setTextSize(18);
                MyApplication.loadError = true;
                activity.progressText.setText("Loading data error\nPlease restart \nOr clear data this app");
        }
    }
}
