/*
 * Loads an app-open ad for the tenant's ad unit and, when asked, shows it over the splash
 * activity. fetchAd stores the ad only when loading succeeds, so a call to showAdIfAvailable
 * before then moves straight on. After the ad is dismissed or fails to show, the reference is
 * cleared and control returns to the splash through goOn.
 */
package za.co.immedia.alchemy.ui.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.splash.AdvertSplashActivity;
import za.co.immedia.alchemy.ui.splash.SplashActivity;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.alchemy.utils.TenantConfig;

/**
 * Loads the tenant's app-open ad and shows it over the splash. When the ad closes or fails to
 * show, the splash goes on to its next screen.
 */
public class AppOpenManager {

    private final Activity activity;
    private AppOpenAd appOpenAd;

    public AppOpenManager(Activity activity) {
        this.activity = activity;
    }

    public void fetchAd() {
        AppOpenAd.load(activity, TenantConfig.getAdmobOpenAppKey(), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        // Loading is asynchronous; the ad becomes available only once this
                        // callback has stored it.
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError error) {
                        // A failed load is only logged; appOpenAd stays null, so the splash moves
                        // on at once when showing is requested.
                        FileLog.d("App open ad failed to load: " + error.getMessage());
                    }
                });
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        if (!isAdAvailable()) {
            goOn();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the reference makes isAdAvailable report false, so the same ad is not
                // shown twice.
                appOpenAd = null;
                goOn();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError error) {
                appOpenAd = null;
                goOn();
            }
        });
        appOpenAd.show(activity);
    }

    private void goOn() {
        // Only the two splash types move on; any other activity stays where it is.
        if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).gotToNextActivity(HomeActivity.class);
        } else if (activity instanceof AdvertSplashActivity) {
            ((AdvertSplashActivity) activity).gotToNextActivity();
        }
    }
}
