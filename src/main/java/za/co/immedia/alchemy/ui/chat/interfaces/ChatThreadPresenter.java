package za.co.immedia.alchemy.ui.chat.interfaces;

import android.net.Uri;

import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.ChatSenderResponse;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody;

/**
 * Thread-screen counterpart of ChatPresenter. It declares no lockMessage, no pinMessage and no
 * audio or file processing, so those calls go through ChatPresenter.
 */
public interface ChatThreadPresenter {

    void setGroupId(String id);

    String getUserId();


    void fetchChatMessages(String url, Boolean onResume, Boolean shouldPlayLastElement);
    /**
     * Takes groupId on each call, in addition to whatever setGroupId stored.
     */
    void fetchChatThreadMessages(String url, String groupId, Boolean onResume, Boolean shouldPlayLastElement);
    void fetchChatCampaigns();

    boolean isChatMessageValid(String message);

    void sendChat(SendChatRequest request, String textMessage, String chatMessageId, boolean mHasCampaign);
    /**
     * Here thumbnail sits between textMessage and chatMessageId, one slot more than
     * ChatPresenter's version.
     */
    void sendChatAttachment(String sasToken, String containerName, String mimeType, String fileDataPath, String fileName, String extension, String textMessage, String thumbnail, String chatMessageId, boolean mHasCampaign, String likedMessageId);
    /**
     * This ends with id, isProcessed, likedMessageId. ChatPresenter swaps id and isProcessed and
     * ends with fileSize instead.
     */
    void getChatAttachmentSasToken(String mimeType, String fileDataPath, String fileName, String extension, String textMessage, String thumbnail, String chatMessageId, String attachmentId, String id, boolean isProcessed, String likedMessageId);
    void updateReceivedChatMessages(ChatItemResponse chatItems);

    void canUseFeature(Boolean canUseFeature);

    void shareImage(String text);

    void shareVideo(String shareText);

    void shareAudio(String audioUrl);

    void shareAttachmentStaright(String messageText, int type);

    void getProcessedImageUri(String sasToken, String containerName, String fileDataPath);

    void getProcessedVideoUri(Uri videoUri, String extension, String type);

    int getNumberOfHeaders();

    void fetchChatUserProfile(String profileId);

    void deleteMessage(ChatItemResponse chatItemResponse);

    void reportUser(ReportUserBody reportUserBody, ChatSenderResponse chatSenderResponse);

    void blockUser(String userId);

    void reportContent(ChatItemResponse chatItemResponse, ReportContentBody reportContentBody, String tag);

    void sendReaction(String messageId, String reaction);

    void deleteReaction(String messageId);

    void processIncomingMedia(String url);

    void copyShareContent(ChatItemResponse chatItem, int layoutPosition);

    void clearUnreadCount();
}
