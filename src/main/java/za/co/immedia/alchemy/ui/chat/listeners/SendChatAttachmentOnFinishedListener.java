/*
 * Result callback for an attachment send: a ChatAttachmentResponse on success, or the error.
 */
package za.co.immedia.alchemy.ui.chat.listeners;

import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse;

public interface SendChatAttachmentOnFinishedListener {
    void onSuccess(ChatAttachmentResponse response);

    void onError(Throwable throwable);
}
