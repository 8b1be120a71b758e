package za.co.immedia.alchemy.ui.services.models

/**
 * A business's like state for the user after a like or unlike, with its new like count.
 */
class LikeResponse {
    var isLiked: Boolean = false
    var count: Int = 0
}
