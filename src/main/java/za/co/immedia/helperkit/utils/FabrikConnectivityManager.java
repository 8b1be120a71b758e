/*
 * The answer comes from the active network that the system ConnectivityManager reports. A null
 * context, a missing service or no active network all count as offline.
 */
package za.co.immedia.helperkit.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Asks the system whether the device has a connected network.
 */
public class FabrikConnectivityManager {

    private FabrikConnectivityManager() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // The network must be connected, not merely connecting; this says nothing about whether
        // the server can be reached.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
