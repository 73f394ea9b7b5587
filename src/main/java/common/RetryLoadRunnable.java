package common;

import com.galretra.development.SplashActivity;

/**
 * Splash runnable chosen by index: 24 shows the loading image once the views are bound.
 */
public final class RetryLoadRunnable implements Runnable {
    public final SplashActivity activity;
    public final int index;

    public RetryLoadRunnable(SplashActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // Indexes other than 24 do nothing.
        switch (index) {
            case 24:
                // Reads animationDone when the runnable fires, not when it was built.
                activity.updateAnimation(activity.animationDone, true);
                break;
        }
    }
}
