/*
 * Returns the draft message stored for the fragment's group, using an empty group id when none is
 * set.
 */
package za.co.immedia.alchemy.ui.chat.information

import za.co.immedia.alchemy.database.DbHelper

suspend fun ChatMessageKtFragment.fetchDraftMessage()  : String {
    val dto = DbHelper.getInstance().groupRepo()
    return dto.getDraftMessage(mGroupId ?: "")
}
