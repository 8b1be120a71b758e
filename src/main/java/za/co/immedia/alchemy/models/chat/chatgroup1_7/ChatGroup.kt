package za.co.immedia.alchemy.models.chat.chatgroup1_7

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A chat group as the server sends it and as the ChatGroup table stores it. groupTypeEnum and
 * lastItemTime are local columns the list queries sort and filter on; draftMessage is the unsent
 * text kept per group.
 */
@Entity
data class ChatGroup(
    @PrimaryKey var id: String = "",
    var name: String? = null,
    var chatGroupType: String? = null,
    var description: String? = null,
    var shortDescription: String? = null,
    var imageUrl: String? = null,
    var bundledImageName: String? = null,
    var imageAspect: Int? = null,
    var createdAt: String? = null,
    var updatedAt: String? = null,
    var order: Int? = null,
    var memberCount: Int? = null,
    var unreadCount: Int? = null,
    var isActive: Boolean? = null,
    var isJoined: Boolean? = null,
    var isPrivate: Boolean? = null,
    var isReadOnly: Boolean? = null,
    var canLeave: Boolean? = null,
    var isNotificationsEnabled: Boolean? = null,
    var hasBillboardMarketing: Boolean? = null,
    var showInfoModal: Boolean? = null,
    var verified: Boolean = false,
    var silenceGroup: Boolean = false,
    var draftMessage: String? = null,
    var lastItemTime: String = ""
) : Serializable, Parcelable {
    /** The list queries' type key (ONE_TO_ONE, GROUP, PRIVATE for read-only channels, THREAD), from chatGroupType. */
    var groupTypeEnum: String = ""
        get() = when (chatGroupType) {
            "OneOnOne" -> "ONE_TO_ONE"
            "ChatGroup" -> "GROUP"
            "ReadOnlyChatGroup" -> "PRIVATE"
            "ThreadChatGroup" -> "THREAD"
            else -> field
        }

    // Parcelable so the group list can hold it in ExpandableGroup sections; the parcel carries it serialized.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatGroup> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as ChatGroup
            override fun newArray(size: Int) = arrayOfNulls<ChatGroup>(size)
        }
    }
}
