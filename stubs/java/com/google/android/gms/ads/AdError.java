// Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad ever fills.
package com.google.android.gms.ads;

public class AdError {
    /**
     * Nothing here reads the code or the message, so neither is kept.
     */
    public AdError(int code, String message) {
    }
}
