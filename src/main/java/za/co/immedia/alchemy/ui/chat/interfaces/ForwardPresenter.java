/*
 * Contract for the forward screen: check the message text, then send the request.
 */
package za.co.immedia.alchemy.ui.chat.interfaces;

import za.co.immedia.alchemy.models.chat.SendChatRequest;

public interface ForwardPresenter {

    boolean isChatMessageValid(String message);

    void sendChat(SendChatRequest sendChatRequest);
}
