// Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad ever fills.
package com.google.android.gms.ads;

public class MobileAds {
    /**
     * The stand-in serves no ads, so the configuration changes nothing.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
