package za.co.immedia.alchemy.remote.model.mix

/**
 * The reaction the server stored for an item.
 */
class MixReactionResponse {
    var id: String? = null
    var mixedFeedItemId: String? = null
    var reactionText: String? = null
}
