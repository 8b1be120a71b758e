/*
 * Result callback for sending a chat: the ChatItemResponse on success, or the error.
 */
package za.co.immedia.alchemy.ui.chat.listeners;

import za.co.immedia.alchemy.models.chat.ChatItemResponse;

public interface SendChatOnFinishedListener {
    void onSuccess(ChatItemResponse response);

    void onError(Throwable throwable);
}
