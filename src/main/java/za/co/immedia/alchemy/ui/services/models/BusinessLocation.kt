package za.co.immedia.alchemy.ui.services.models

import java.io.Serializable

/**
 * Where a business is, as the server sends it (decimal degrees in strings).
 */
class BusinessLocation : Serializable {
    var latitude: String? = null
    var longitude: String? = null
}
