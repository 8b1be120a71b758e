package za.co.immedia.helperkit.utils;

import android.content.Context;

/**
 * Network checks used before calls that need the server.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the device has a connected network. A null context counts as offline.
     */
    public static boolean isOnline(Context context) {
        return FabrikConnectivityManager.isNetworkAvailable(context);
    }
}
