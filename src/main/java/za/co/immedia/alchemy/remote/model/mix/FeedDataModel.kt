package za.co.immedia.alchemy.remote.model.mix

import java.io.Serializable

/**
 * The feed a page of mixed content came from. A Registered feed is only shown to signed-in users.
 */
data class FeedDataModel(
    var mixedFeedType: String = "",
    var mixedFeedCategoryId: String? = null,
    var status: String? = null
) : Serializable {

    enum class MixedFeedType { Public, Registered }
}
