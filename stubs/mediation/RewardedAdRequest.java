// Stands in for the Google Mobile Ads mediation type RewardedAdRequest that FullScreenCallback casts to.
package mediation;

public class RewardedAdRequest {
    public FullScreenAdListener listener;
}
