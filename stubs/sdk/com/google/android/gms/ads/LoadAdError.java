/* Stand-in for Google Mobile Ads (not served here); see MobileAds. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
