/*
 * Result callback carrying a ChatUserProfile on success, or the Throwable on failure.
 */
package za.co.immedia.alchemy.ui.chat.listeners;

import za.co.immedia.alchemy.models.user.ChatUserProfile;

public interface SendChatUserProfileOnFinishedListener {
    void onSuccess(ChatUserProfile response);

    void onError(Throwable throwable);
}
