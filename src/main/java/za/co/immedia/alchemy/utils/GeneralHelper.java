package za.co.immedia.alchemy.utils;

import android.app.Activity;

import javax.inject.Inject;

/**
 * Small checks on the state of screens, used before dialogs and toasts are shown.
 */
public class GeneralHelper {

    @Inject
    public GeneralHelper() {
    }

    /**
     * An activity is running while it is neither finishing nor destroyed.
     */
    public boolean isRunning(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
