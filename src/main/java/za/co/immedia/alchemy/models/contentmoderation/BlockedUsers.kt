package za.co.immedia.alchemy.models.contentmoderation

/**
 * The ids of the members the user has blocked.
 */
data class BlockedUsers(val userIds: List<String>? = null)
