// Stands in for StartApp's Ad (the ad an event is about).
package com.startapp.sdk.adsbase;

public class Ad {
}
