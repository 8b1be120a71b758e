/*
 * Adds a response's chat items to the message cache, then runs a ChatItemListUpdateTask for the
 * fragment on the main thread.
 */
package za.co.immedia.alchemy.ui.chat.information

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.ChatsResponse

suspend fun ChatMessageKtFragment.saveChatItems(chatsResponse: ChatsResponse) {
    MessageDbCache.getInstance().addAll(chatsResponse.chatItems)
    // The task starts only after the cache write has returned.
    withContext(Dispatchers.Main) {
        ChatItemListUpdateTask(this@saveChatItems, chatsResponse).run()
    }
}
