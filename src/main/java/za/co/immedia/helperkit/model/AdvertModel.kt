package za.co.immedia.helperkit.model

import java.io.Serializable

/**
 * An audio or video advert played before content: its stream and who it is for.
 */
class AdvertModel : Serializable {
    var active: Boolean = false
    var hlsUrl: String = ""
    var title: String? = null
    var advertiserName: String? = null
}
