/*
 * Wraps a comparator and, when it reports a tie, orders two chat items by their latest activity,
 * newest first.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.models.chat.ChatItemResponse

/**
 * When the wrapped comparator ties, both arguments are cast to ChatItemResponse, so any other T
 * throws ClassCastException at that point.
 */
class ThenByLatestDateComparator<T>(private val comparator: Comparator<T>, private val fragment: ChatMessageKtFragment) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        var result = comparator.compare(a, b)
        if (result == 0) {
            val lastReplyB = with(b as ChatItemResponse) {
                val dateA = fragment.toLocalDate(createdAt)
                // Only thread groups that have a reply stamp use the latest reply date; all others
                // fall back to the creation date.
                val dateB = if (!latestReplyStamp.isNullOrEmpty() && groupType.equals("ThreadChatGroup")) {
                    fragment.toLocalDate(latestReplyStamp)
                } else {
                    fragment.toLocalDate(createdAt)
                }

                // Latest activity is the later of creation and reply. For example, an item created
                // on the 1st with a reply on the 5th counts as the 5th.
                maxOf(dateA, dateB)
            }
            val lastReplyA = with(a as ChatItemResponse) {
                val dateA = fragment.toLocalDate(createdAt)
                val dateB = if (!latestReplyStamp.isNullOrEmpty() && groupType.equals("ThreadChatGroup")) {
                    fragment.toLocalDate(latestReplyStamp)
                } else {
                    fragment.toLocalDate(createdAt)
                }

                maxOf(dateA, dateB)
            }
            // Ties are broken by latest activity, newest first
            result = compareValues(lastReplyB, lastReplyA)
        }
        return result
    }
}
