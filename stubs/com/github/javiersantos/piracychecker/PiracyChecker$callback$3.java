// Stands in for PiracyChecker's error callback ($callback$3); the stand-in reports no errors, so it is never called.
package com.github.javiersantos.piracychecker;

public final class PiracyChecker$callback$3 {
    public PiracyChecker$callback$3(PiracyChecker$start$1 callback) {
    }
}
