// Stands in for PiracyChecker's allow callback ($callback$1); the stand-in never allows, so it is never called.
package com.github.javiersantos.piracychecker;

public final class PiracyChecker$callback$1 {
    public PiracyChecker$callback$1(PiracyChecker$start$1 callback) {
    }
}
