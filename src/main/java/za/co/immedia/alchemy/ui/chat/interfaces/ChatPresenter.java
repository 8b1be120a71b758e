/*
 * Declares what the main chat presenter offers: loading pages of messages and campaigns, sending
 * text and attachments, sharing and preparing media, moderation actions, reactions, and locking or
 * pinning single messages. fetchChatMessages and fetchChatCampaigns take no group argument, so
 * setGroupId is their only group input on this interface. Many other calls pass a groupId
 * directly.
 */
package za.co.immedia.alchemy.ui.chat.interfaces;

import android.net.Uri;

import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.ChatSenderResponse;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody;

public interface ChatPresenter {

    void setGroupId(String id);
    String getUserId();


    /**
     * pageNumber is a String, not an int, which matches the String page values that
     * ChatView.setPaginationValues receives. The two flags are boxed Booleans, so a caller can
     * pass null.
     */
    void fetchChatMessages(String pageNumber, Boolean onResume, Boolean shouldPlayLastElement);
    void fetchChatCampaigns();

    boolean isChatMessageValid(String message);

    /**
     * dbMessageId and isResend appear on sendChat and on both attachment methods. The same
     * dbMessageId is the key of ChatView.updateChatMessageStatus and removeChatMessageFailed.
     */
    void sendChat(SendChatRequest request, String thumbnail, String dbMessageId, boolean isResend);
    /**
     * With this many String parameters in a row, a swapped argument still compiles.
     */
    void sendChatAttachment(String filePath, String thumbnail, String contentType, String caption, String groupId, String attachmentValue, String attachmentContentType, String dbMessageId, boolean isResend, String trackingId);
    /**
     * This ends with dbMessageId, isResend, trackingId, then a long fileSize. The thread version
     * has a parentMessageId slot before dbMessageId and no fileSize.
     */
    void getChatAttachmentSasToken(String filePath, String thumbnail, String contentType, String caption, String groupId, String attachmentValue, String attachmentContentType, String dbMessageId, boolean isResend, String trackingId, long fileSize);
    /**
     * Takes the same ChatItemResponse type that ChatView.onSocketMessageReceived is handed.
     */
    void updateReceivedChatMessages(ChatItemResponse chatItem);

    /**
     * The argument is a boxed Boolean, so null is a possible value.
     */
    void canUseFeature(Boolean canUseFeature);

    void shareImage(String imageUrl);

    void shareVideo(String videoUrl);

    void shareAudio(String audioUrl);

    /**
     * shareMediaType is a bare int. No constants for it are declared here.
     */
    void shareAttachmentStaright(String mediaUrl, int shareMediaType);

    /**
     * The image variant takes a String URL, while the video, audio and file variants take a Uri.
     * Only the file variant also takes a mimeType.
     */
    void getProcessedImageUri(String imageUrl, String caption, String groupId);

    void getProcessedVideoUri(Uri videoUri, String caption, String groupId);

    void getProcessedAudioUri(Uri audioUri, String caption, String groupId);

    void getProcessedFileUri(Uri fileUri, String caption, String groupId, String mimeType);

    int getNumberOfHeaders();

    void fetchChatUserProfile(String profileId);

    void deleteMessage(ChatItemResponse chatItemResponse);

    void reportUser(ReportUserBody reportUserBody, ChatSenderResponse chatSenderResponse);

    void blockUser(String userId);

    /**
     * reportedCategories is a single String passed alongside the ReportContentBody, not inside it.
     */
    void reportContent(ChatItemResponse chatItemResponse, ReportContentBody reportContentBody, String reportedCategories);

    void sendReaction(String messageId, String reaction);

    void deleteReaction(String messageId);

    void processIncomingMedia(String type);

    void copyShareContent(ChatItemResponse chatItem, int attachmentType);

    void clearUnreadCount();

    /**
     * lockMessage and pinMessage exist only on this presenter, not on ChatThreadPresenter.
     * ChatView declares matching methods.
     */
    void lockMessage(ChatItemResponse item);

    void pinMessage(ChatItemResponse item);
}
