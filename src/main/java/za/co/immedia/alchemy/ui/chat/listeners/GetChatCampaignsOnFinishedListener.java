/*
 * Result callback for a chat campaign fetch: the ChatCampaign on success, or the error.
 */
package za.co.immedia.alchemy.ui.chat.listeners;

import za.co.immedia.alchemy.models.chat.ChatCampaign;

public interface GetChatCampaignsOnFinishedListener {
    void onSuccess(ChatCampaign response);

    void onError(Throwable throwable);
}
