package za.co.immedia.alchemy.models.user

/**
 * A chat member's public profile.
 */
data class ChatUserProfile(
    var fullName: String = "",
    var profileKeys: MutableList<ProfileKey> = ArrayList()
)
