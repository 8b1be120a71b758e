/*
 * Returns the current group's last-viewed message and its topic items as a pair.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.dlc.database.repos.MessageDto
import za.co.immedia.alchemy.models.chat.ChatItemResponse

internal suspend fun ChatMessageKtFragment.lastViewedTopic(groupMessageRepo: MessageDto): Pair<String?, List<ChatItemResponse>> {
    // Silenced and OneOnOne groups get null instead of a last-viewed lookup.
    val lastViewedTopic = if ((mSilenceGroup or mGroupType.equals("OneOnOne")).not()) {
        groupMessageRepo.getLastViewedMessage(mGroupId ?: "")
    } else {
        null
    }
    // Only ThreadChatGroup pages: with limit 20 and currentOffset 2 it skips 40 items.
    val chatItems = if (mGroupType.equals("ThreadChatGroup")) {
        groupMessageRepo.getThreadTopic(
            mGroupId ?: "",
            "",
            limit,
            limit * currentOffset
        )
    } else {
        groupMessageRepo.getThreadTopicMessage(
            mGroupId ?: "",
            ""
        )
    }
    return Pair(lastViewedTopic, chatItems)
}
