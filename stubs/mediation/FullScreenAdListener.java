// Stands in for the Google Mobile Ads mediation type FullScreenAdListener that FullScreenCallback casts to.
package mediation;

/**
 * Events that a mediation request or adapter job passes on from its full-screen ad.
 */
public interface FullScreenAdListener {
    void onAdOpened();

    void onAdClosed();

    void onAdImpression();

    void onAdClicked();

    void onAdFailedToShow(int code, String message);
}
