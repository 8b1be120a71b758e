package za.co.immedia.alchemy.models

import java.io.Serializable

/**
 * A news push topic; id is the messaging topic name.
 */
data class NotificationTopics(
    val id: String = "",
    val name: String? = null,
    var isSubscribed: Boolean = false
) : Serializable
