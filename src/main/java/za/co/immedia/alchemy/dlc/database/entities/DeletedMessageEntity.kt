/*
 * Room table storing a group ID and sequence number for each deleted message.
 */
package za.co.immedia.alchemy.dlc.database.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class DeletedMessageEntity {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var sequenceNumber: String = ""
    var groupId: String = ""
}
