package ui;

import android.view.View;

import app.ads.SplashTimer;

/**
 * Click listener chosen by index: 4 is the splash retry button, which goes on to the main screen.
 */
public final class ClickHandler implements View.OnClickListener {
    public final SplashTimer timer;
    public final int index;

    public ClickHandler(SplashTimer timer, int index) {
        this.timer = timer;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            // Other indexes ignore the click.
            case 4:
                timer.activity.startActivity(timer.activity.mainIntent);
                // Finishing after the start keeps the splash out of the back stack.
                timer.activity.finish();
                break;
        }
    }
}
