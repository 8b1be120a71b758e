/*
 * Room table storing playback progress and duration for each media item.
 */
package za.co.immedia.alchemy.dlc.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class MediaPlayback {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var playbackDuration: Long = 0L
    var playbackProgress: Long = 0L
    var itemId: String = ""
}
