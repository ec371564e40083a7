// Stand-in for Google Mobile Ads (not served here): only what this project calls. No ad ever fills.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
