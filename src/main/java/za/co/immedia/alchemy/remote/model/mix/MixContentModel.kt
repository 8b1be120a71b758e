package za.co.immedia.alchemy.remote.model.mix

import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import java.io.Serializable

/**
 * One item of a mixed-content feed, as the feed API and the "live" websocket frame send it.
 * playing, expanded, adLoaded, adLayout, playbackProgress, playbackDuration, feedId, ui and
 * rewindTelemetry are kept on the device only. liveBroadcastStatus is 1 for upcoming and 2 for
 * live. Equality leaves the device-only values out, so lists can skip items they already hold,
 * a played copy included.
 */
data class MixContentModel(
    var id: String = "",
    var assetType: String = "",
    var premium: Boolean = false,
    var featured: Boolean = false,
    var sponsored: Boolean = false,
    var liked: Boolean = false,
    var playing: Boolean = false,
    var contentType: String? = null,
    var meta: Meta? = null,
    var title: String? = null,
    var description: String? = null,
    var expanded: Boolean = false,
    var summary: String? = null,
    var publishedAt: String? = null,
    var createdAt: String? = null,
    var updatedAt: String? = null,
    var tags: List<String>? = null,
    var artist: String? = null,
    var albumn: String? = null,
    var albumnYear: String? = null,
    var blurb: String? = null,
    var publisherName: String? = null,
    var imageAspect: Int = 0,
    var isbn: String? = null,
    var releaseDate: String? = null,
    var externalURL: String? = null,
    var shareUrl: String? = null,
    var mixedFeedCategoryId: String? = null,
    var authorMixedFeedCategory: MutableList<MixFeedMenuModel.Segment>? = null,
    var publisherMixedFeedCategory: MutableList<MixFeedMenuModel.Segment>? = null,
    var liveBroadcastStatus: Int = 0,
    var liveBroadcastStartDate: String? = null,
    var liveBroadcastEndDate: String? = null,
    var mixedFeedId: String? = null,
    var adLoaded: Boolean = false,
    var commentsEnabled: Boolean = false,
    var reactionsEnabled: Boolean = false,
    var explicit: Boolean = false,
    var adLayout: Int = 0,
    var playbackProgress: Long = 0L,
    var playbackDuration: Long = 0L,
    var feedId: String = "",
    @get:JvmName("getUI")
    @set:JvmName("setUI")
    var ui: MixUI? = null,
    var rewindTelemetry: Boolean = false
) : Serializable {

    override fun equals(other: Any?) = other is MixContentModel && feedValues() == other.feedValues()

    override fun hashCode() = feedValues().hashCode()

    private fun feedValues() = listOf(id, assetType, premium, featured, sponsored, liked, contentType, meta, title,
        description, summary, publishedAt, createdAt, updatedAt, tags, artist, albumn, albumnYear, blurb,
        publisherName, imageAspect, isbn, releaseDate, externalURL, shareUrl, mixedFeedCategoryId,
        authorMixedFeedCategory, publisherMixedFeedCategory, liveBroadcastStatus, liveBroadcastStartDate,
        liveBroadcastEndDate, mixedFeedId, commentsEnabled, reactionsEnabled, explicit)

    // The is- names read and write the same values as premium, featured, sponsored and playing.

    var isPremium: Boolean
        get() = premium
        @JvmName("setIsPremium")
        set(value) {
            premium = value
        }

    var isFeatured: Boolean
        get() = featured
        @JvmName("setIsFeatured")
        set(value) {
            featured = value
        }

    var isSponsored: Boolean
        get() = sponsored
        @JvmName("setIsSponsored")
        set(value) {
            sponsored = value
        }

    var isPlaying: Boolean
        get() = playing
        @JvmName("setIsPlaying")
        set(value) {
            playing = value
        }
}
