/*
 * Result callback carrying a ChatsResponse on success, or the Throwable on failure.
 */
package za.co.immedia.alchemy.ui.chat.listeners;

import za.co.immedia.alchemy.models.chat.ChatsResponse;

public interface GetChatItemsOnFinishedListener {
    void onSuccess(ChatsResponse response);

    void onError(Throwable throwable);
}
