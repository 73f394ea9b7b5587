// Stands in for AppLovin MAX's MaxAd (the ad an event is about).
package com.applovin.mediation;

public class MaxAd {
}
