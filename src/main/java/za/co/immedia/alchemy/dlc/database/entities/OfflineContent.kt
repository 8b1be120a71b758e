/*
 * Describes one downloaded item as a database row. The flags are stored as nullable Booleans, and
 * callers read them through getters that treat null as false. The file path is stored encrypted
 * and only decrypted when decryptedPath is read.
 */
package za.co.immedia.alchemy.dlc.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.commonresourcekit.utils.keystore.CipherStorageFactory

/**
 * A downloaded item kept for offline play. path holds the file path encrypted with the
 * "generic_key" from cipher storage.
 */
@Entity
class OfflineContent {
    /**
     * The key has no generated value, so each item needs a distinct id before it is saved; two
     * items with the same id collide.
     */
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

    /**
     * True only when the column holds true, so null counts as false; the two flags below work the
     * same way.
     */
    val isPremium: Boolean get() = premium == true
    val isFeatured: Boolean get() = featured == true
    val isSponsored: Boolean get() = sponsored == true

    /** The file's path in plain text. */
    val decryptedPath: String
        get() = StringUtils.decrypt(path.orEmpty(),
            CipherStorageFactory.getInstance(App.getAppContext()).decrypt("generic_key", true)!!)
}
