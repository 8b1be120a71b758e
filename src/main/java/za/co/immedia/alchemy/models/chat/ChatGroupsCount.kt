/*
 * Pairs a type string with an integer count as one Serializable value.
 */
package za.co.immedia.alchemy.models.chat

import java.io.Serializable

data class ChatGroupsCount(val type: String, val count: Int) : Serializable
