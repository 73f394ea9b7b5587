/*
 * Prints the Audience Network initialization result message to standard output and takes no other
 * action.
 */
package app.ads;

import com.facebook.ads.AudienceNetworkAds;

public final class FacebookInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        String message = initResult.getMessage();
        System.out.println("CEK_FB : " + message);
    }
}
