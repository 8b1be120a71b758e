/*
 * Declares the presenter operations for a message thread, mostly the same set as ChatPresenter but
 * threaded by parentMessageId. It adds fetchChatThreadMessages and a parentMessageId slot on both
 * attachment calls. It lacks the audio and file processing methods and lockMessage and pinMessage.
 * ChatThreadPresenter and ChatPresenter are unrelated types, so code written against one cannot
 * take an implementation of the other unless the class implements both.
 */
package za.co.immedia.alchemy.ui.chat.interfaces;

import android.net.Uri;

import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.ChatSenderResponse;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody;

public interface ChatThreadPresenter {

    void setGroupId(String id);

    String getUserId();


    /**
     * This keeps the unthreaded fetchChatMessages beside fetchChatThreadMessages. It has the same
     * page and flag parameters, including the nullable boxed Booleans.
     */
    void fetchChatMessages(String pageNumber, Boolean onResume, Boolean shouldPlayLastElement);
    /**
     * Takes the parent message id on each call; the group comes from setGroupId.
     */
    void fetchChatThreadMessages(String parentMessageId, String pageNumber, Boolean onResume, Boolean shouldPlayLastElement);
    void fetchChatCampaigns();

    boolean isChatMessageValid(String message);

    /**
     * Unlike both attachment methods here, sendChat has no parentMessageId parameter. Anything it
     * sends must come from the SendChatRequest and the other arguments.
     */
    void sendChat(SendChatRequest request, String thumbnail, String dbMessageId, boolean isResend);
    /**
     * Here parentMessageId sits between attachmentContentType and dbMessageId, one slot more than
     * ChatPresenter's version.
     */
    void sendChatAttachment(String filePath, String thumbnail, String contentType, String caption, String groupId, String attachmentValue, String attachmentContentType, String parentMessageId, String dbMessageId, boolean isResend, String trackingId);
    /**
     * This ends with parentMessageId, dbMessageId, isResend, trackingId. ChatPresenter has no
     * parentMessageId slot and ends with fileSize instead.
     */
    void getChatAttachmentSasToken(String filePath, String thumbnail, String contentType, String caption, String groupId, String attachmentValue, String attachmentContentType, String parentMessageId, String dbMessageId, boolean isResend, String trackingId);
    /**
     * Takes the ChatItemResponse type that ChatThreadView.onSocketMessageReceived receives.
     */
    void updateReceivedChatMessages(ChatItemResponse chatItem);

    void canUseFeature(Boolean canUseFeature);

    void shareImage(String imageUrl);

    void shareVideo(String videoUrl);

    void shareAudio(String audioUrl);

    /**
     * shareMediaType is a bare int with no constants declared on this interface.
     */
    void shareAttachmentStaright(String mediaUrl, int shareMediaType);

    /**
     * Only image and video processing are declared for threads. There is no audio or file variant
     * as ChatPresenter has.
     */
    void getProcessedImageUri(String imageUrl, String caption, String groupId);

    void getProcessedVideoUri(Uri videoUri, String caption, String groupId);

    int getNumberOfHeaders();

    void fetchChatUserProfile(String profileId);

    void deleteMessage(ChatItemResponse chatItemResponse);

    void reportUser(ReportUserBody reportUserBody, ChatSenderResponse chatSenderResponse);

    void blockUser(String userId);

    /**
     * The categories travel as one String beside the body, as in ChatPresenter.
     */
    void reportContent(ChatItemResponse chatItemResponse, ReportContentBody reportContentBody, String reportedCategories);

    void sendReaction(String messageId, String reaction);

    void deleteReaction(String messageId);

    void processIncomingMedia(String type);

    void copyShareContent(ChatItemResponse chatItem, int attachmentType);

    /**
     * This is the last member. There is no lockMessage or pinMessage here.
     */
    void clearUnreadCount();
}
