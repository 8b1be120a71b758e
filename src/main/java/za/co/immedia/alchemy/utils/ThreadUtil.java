package za.co.immedia.alchemy.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the app's network thread or on the main thread.
 */
public final class ThreadUtil {

    private static final DispatchQueue NETWORK_QUEUE = new DispatchQueue("network");
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtil() {
    }

    public static void runOnNetworkThread(Runnable runnable) {
        NETWORK_QUEUE.postRunnable(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }
}
