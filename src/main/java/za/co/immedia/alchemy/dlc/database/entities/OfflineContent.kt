package za.co.immedia.alchemy.dlc.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A downloaded item kept for offline play. path holds the file path encrypted with the
 * "generic_key" from cipher storage.
 */
@Entity
class OfflineContent {
    @PrimaryKey
    var id: String = ""
    var contentId: String? = null
    var feedId: String? = null
    var title: String? = null
    var description: String? = null
    var author: String? = null
    var image: String? = null
    var thumbnail: String? = null
    var length: Int? = null
    var timestamp: Long = 0L
    var datePublished: String? = null
    var type: String? = null
    var mixType: String? = null
    var path: String? = null
    var shareUrl: String? = null
    var premium: Boolean? = null
    var sponsored: Boolean? = null
    var featured: Boolean? = null
    var eligibleForSharing: Boolean = false

}
