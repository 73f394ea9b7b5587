package app.ads;

/**
 * Told when a shown return ad is over, so the caller can go on.
 */
public interface AdStateListener {
    /**
     * Implementations should continue the flow that was paused for the ad.
     */
    void onStateReset();
}
