// Stands in for AppLovin MAX's MaxNativeAdView (only tested with instanceof here).
package com.applovin.mediation.nativeAds;

public class MaxNativeAdView {
}
