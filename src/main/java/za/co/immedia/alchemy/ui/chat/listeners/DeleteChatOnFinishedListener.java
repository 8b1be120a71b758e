/*
 * Callback receiving a ChatItemResponse on success or a Throwable on failure.
 */
package za.co.immedia.alchemy.ui.chat.listeners;

import za.co.immedia.alchemy.models.chat.ChatItemResponse;

public interface DeleteChatOnFinishedListener {
    void onSuccess(ChatItemResponse message);

    void onError(Throwable throwable);
}
