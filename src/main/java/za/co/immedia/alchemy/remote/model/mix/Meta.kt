package za.co.immedia.alchemy.remote.model.mix

import java.io.Serializable

/**
 * The files and the description of a feed item. content is never null, so callers can test it
 * after a null check on the Meta alone.
 */
data class Meta(
    var content: List<Content> = emptyList(),
    var description: String? = null,
    var tags: List<String>? = null
) : Serializable
