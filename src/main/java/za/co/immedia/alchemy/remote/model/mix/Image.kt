package za.co.immedia.alchemy.remote.model.mix

import java.io.Serializable

/**
 * The two sizes of a content image, as URLs.
 */
data class Image(
    var thumbnail: String? = null,
    var original: String? = null
) : Serializable
