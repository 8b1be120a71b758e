/*
 * setTransparent lays the content out beneath the status bar and then colours the bar transparent
 * through setStatusBarColor. setStatusBarColor can also be called alone to give any window's bar a
 * solid colour.
 */
package za.co.immedia.alchemy.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring for full-screen layouts.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /**
     * Lays the content out behind a transparent status bar.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setStatusBarColor(window, Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Window window, int color) {
        // The translucent flag takes precedence over setStatusBarColor, and the bar colour is
        // painted only while the window draws system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
