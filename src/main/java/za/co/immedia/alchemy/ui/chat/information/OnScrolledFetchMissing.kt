/*
 * Requests messages for gaps in sequence numbers, skipping ones recorded as deleted and sending
 * them in comma-joined batches of twenty.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.database.DbHelper

internal suspend fun ChatMessageKtFragment.fetchMissingSequences(missingSequenceNumbers: List<Int>) {
        val deletedSequenceNumbers =
            DbHelper.getInstance().deletedMessageRepo().getDeletedMessage(mGroupId ?: "")
                .map { it.sequenceNumber }
        // Deleted messages are not fetched again
        val missingSequenceNumbers =
            missingSequenceNumbers.filter { deletedSequenceNumbers.contains(it.toString()).not() }
        missingSequenceNumbers.map {
            it.toString()
        }.chunked(20).forEach {
            val sequenceNumbers = it.joinToString(",")
            // A batch matching the last batch seen, such as 3,4 twice running, is not fetched
            // again.
            if (previousMissingSequence != sequenceNumbers) {
                fetchMessageForSequenceNumber(sequenceNumbers)
            }
            previousMissingSequence = sequenceNumbers
        }
    }
