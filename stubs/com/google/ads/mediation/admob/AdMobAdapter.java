// Stands in for Google Mobile Ads' AdMob adapter, the class that AdMob's network extras are keyed by.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
