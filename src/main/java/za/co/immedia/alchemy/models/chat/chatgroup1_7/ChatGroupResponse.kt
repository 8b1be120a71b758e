/*
 * Wraps the server's list of chat groups, which may be null.
 */
package za.co.immedia.alchemy.models.chat.chatgroup1_7

import java.io.Serializable

data class ChatGroupResponse(var chatGroups: List<ChatGroup>? = null) : Serializable
