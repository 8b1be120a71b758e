package za.co.immedia.alchemy.models.chat

import java.io.Serializable

/**
 * A shared location; its JSON is the value of a Location attachment.
 */
data class LocationItem(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var address: String = ""
) : Serializable
