/*
 * One page of chat items with paging cursors and deleted ids; the Kotlin defaults make every list
 * empty rather than null, except deletedChatIds.
 */
package za.co.immedia.alchemy.models.chat

import java.io.Serializable

data class ChatsResponse(
    var chatItems: List<ChatItemResponse> = emptyList(),
    var threadChatItems: List<ChatItemResponse> = emptyList(),
    var nextPage: String? = null,
    var previousPage: String? = null,
    var lastReadTime: String? = null,
    var deletedChatIds: List<String>? = null,
    var deletedChatGroupIds: List<String> = emptyList()
) : Serializable
