package za.co.immedia.smartbillboards.models

import com.google.gson.annotations.SerializedName

/**
 * A chat message a poll or survey billboard posts to one chat group.
 */
data class SendChatRequest(
    val message: String,
    @SerializedName("groupId") val channel: String
)
