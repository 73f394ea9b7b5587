// Stands in for Google Mobile Ads' NativeAd (only tested with instanceof here).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
}
