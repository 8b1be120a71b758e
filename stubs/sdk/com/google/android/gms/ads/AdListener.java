/* Stand-in for Google Mobile Ads (not served here); see MobileAds. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
