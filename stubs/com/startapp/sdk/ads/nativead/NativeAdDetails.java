// Stands in for StartApp's NativeAdDetails (only tested with instanceof here).
package com.startapp.sdk.ads.nativead;

public class NativeAdDetails {
}
