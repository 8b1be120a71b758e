package za.co.immedia.alchemy.ui.splash;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts AdvertSplashActivity (billboards or an app-open ad over the screen the user left) each
 * time the app comes back to the foreground. Not on the first start, which the splash covers, and
 * not when the user comes back to a splash or billboard screen, which shows its own.
 */
public class AdvertSplashStarter implements Application.ActivityLifecycleCallbacks {

    private int startedActivities;
    private boolean wasInBackground;

    @Override
    public void onActivityStarted(Activity activity) {
        boolean cameBack = startedActivities++ == 0 && wasInBackground;
        if (cameBack) {
            wasInBackground = false;
        }
        if (cameBack && !(activity instanceof SplashActivity)
                && !(activity instanceof AdvertSplashActivity)
                && !activity.getClass().getName().startsWith("za.co.immedia.smartbillboards.")) {
            activity.startActivity(new Intent(activity, AdvertSplashActivity.class));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
