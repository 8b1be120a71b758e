/*
 * Compares two chat responses by their creation timestamps with compareValues, passing the second
 * item first to reverse the natural order.
 */
package za.co.immedia.alchemy.adapters

import za.co.immedia.alchemy.models.chat.ChatItemResponse

// Orders chat items newest first
class ChatItemCreatedAtComparator : Comparator<ChatItemResponse> {
    override fun compare(first: ChatItemResponse, second: ChatItemResponse): Int = compareValues(second.createdAtTimeStamp,  first.createdAtTimeStamp)
}
