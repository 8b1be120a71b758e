/*
 * One newsletter: an optional name and a preChecked flag that can change.
 */
package za.co.immedia.alchemy.remote.model.news

import java.io.Serializable

data class NewsLetter(
    val name: String? = null,
    var preChecked: Boolean = false
) : Serializable
