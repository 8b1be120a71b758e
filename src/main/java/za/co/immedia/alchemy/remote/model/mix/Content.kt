package za.co.immedia.alchemy.remote.model.mix

import java.io.Serializable

/**
 * One playable or viewable file of a feed item. length is in seconds and size in bytes.
 * downloadEligible is "NotEligible" when the file may not be downloaded.
 */
data class Content(
    var id: String? = null,
    var title: String? = null,
    var url: String? = null,
    var description: String? = null,
    var mimeType: String? = null,
    var size: Long? = null,
    var author: String? = null,
    var length: Int? = null,
    var shareUrl: String? = null,
    var image: Image? = null,
    var dashStreamUrl: String? = null,
    var downloadEligible: String? = null,
    var eligibleForSharing: Boolean? = null,
    var hlsUrl: String? = null
) : Serializable
