// Stands in for the Google Mobile Ads mediation type InterstitialAdRequest that FullScreenCallback casts to.
package mediation;

public class InterstitialAdRequest {
    public FullScreenAdListener listener;
}
