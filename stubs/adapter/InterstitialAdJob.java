// Stands in for the Google Mobile Ads mediation type InterstitialAdJob that FullScreenCallback casts to.
package adapter;

import mediation.FullScreenAdListener;

public class InterstitialAdJob {
    public FullScreenAdListener listener;
}
