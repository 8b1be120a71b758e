package za.co.immedia.alchemy.remote.model.mix

/**
 * A reaction (like) on a mixed-feed item.
 */
class MixContentReaction {
    var reactionText: String? = null
    var mixedFeedReactionId: String? = null
}
