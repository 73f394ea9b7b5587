// Stands in for PiracyChecker's default callback: a refusal with Display.DIALOG shows the unlicensed dialog on the activity.
package com.github.javiersantos.piracychecker;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public final class PiracyChecker$start$1 {
    private final PiracyChecker checker;

    public PiracyChecker$start$1(PiracyChecker checker) {
        this.checker = checker;
    }

    public void doNotAllow(PiracyCheckerError error, Object pirateApp) {
        if (checker.a != Display.DIALOG || !(checker.r instanceof Activity)) return;
        Activity activity = (Activity) checker.r;
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("App not licensed")
                .setMessage("This copy of the app has no valid licence (" + error + ").")
                .setCancelable(false)
                .setPositiveButton("Close", (dialog, which) -> activity.finish())
                .show();
    }
}
