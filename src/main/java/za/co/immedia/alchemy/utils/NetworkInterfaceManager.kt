package za.co.immedia.alchemy.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Which kind of network the device is on.
 */
class NetworkInterfaceManager private constructor(context: Context) {

    private val connectivityManager = context.getSystemService(ConnectivityManager::class.java)

    /** True when the active network is a mobile (cellular) one. */
    val isMobileDataConnected: Boolean
        get() = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    companion object {
        @JvmStatic
        fun newInstance(context: Context) = NetworkInterfaceManager(context)
    }
}
