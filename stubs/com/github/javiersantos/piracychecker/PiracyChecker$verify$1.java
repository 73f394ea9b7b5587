// Stands in for PiracyChecker's licence-check callback ($verify$1): a refusal ends the check as not licensed.
package com.github.javiersantos.piracychecker;

public final class PiracyChecker$verify$1 {
    private final PiracyChecker checker;

    public PiracyChecker$verify$1(PiracyChecker checker) {
        this.checker = checker;
    }

    public void dontAllow() {
        checker.b(false);
    }
}
