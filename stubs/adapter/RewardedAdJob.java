// Stands in for the Google Mobile Ads mediation type RewardedAdJob that FullScreenCallback casts to.
package adapter;

import mediation.FullScreenAdListener;

public class RewardedAdJob {
    public FullScreenAdListener listener;
}
