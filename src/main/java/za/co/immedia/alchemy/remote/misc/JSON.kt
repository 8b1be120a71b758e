package za.co.immedia.alchemy.remote.misc

import com.google.gson.Gson
import za.co.immedia.alchemy.factory.GsonFactory

/**
 * The Gson the Retrofit 2 services convert with.
 */
class JSON {
    val gson: Gson = GsonFactory.getInstance()
}
