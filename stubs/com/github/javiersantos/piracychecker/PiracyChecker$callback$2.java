// Stands in for PiracyChecker's do-not-allow callback ($callback$2): a() passes the refusal to the default callback.
package com.github.javiersantos.piracychecker;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public final class PiracyChecker$callback$2 {
    private final PiracyChecker$start$1 callback;

    public PiracyChecker$callback$2(PiracyChecker$start$1 callback) {
        this.callback = callback;
    }

    public void a(PiracyCheckerError error, Object pirateApp) {
        callback.doNotAllow(error, pirateApp);
    }
}
