package za.co.immedia.alchemy.ui.chat.interfaces;

import android.net.Uri;

import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.ChatSenderResponse;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody;

/**
 * Contract for the main chat screen. ChatThreadPresenter shares most of these methods but orders
 * some arguments differently, so check each signature before reusing a call.
 */
public interface ChatPresenter {

    void setGroupId(String id);
    String getUserId();


    /**
     * The flags are boxed Boolean, so null compiles here. How null is treated is up to the
     * implementation.
     */
    void fetchChatMessages(String url, Boolean onResume, Boolean shouldPlayLastElement);
    void fetchChatCampaigns();

    boolean isChatMessageValid(String message);

    void sendChat(SendChatRequest request, String textMessage, String chatMessageId, boolean mHasCampaign);
    /**
     * With this many String parameters in a row, a swapped argument still compiles. This version
     * has no thumbnail slot.
     */
    void sendChatAttachment(String sasToken, String containerName, String mimeType, String fileDataPath, String fileName, String extension, String textMessage, String chatMessageId, boolean mHasCampaign, String likedMessageId);
    /**
     * The order here is attachmentId, isProcessed, id, then a long fileSize. The thread version
     * orders these differently.
     */
    void getChatAttachmentSasToken(String mimeType, String fileDataPath, String fileName, String extension, String textMessage, String thumbnail, String chatMessageId, String attachmentId, boolean isProcessed, String id, long fileSize);
    void updateReceivedChatMessages(ChatItemResponse chatItems);

    void canUseFeature(Boolean canUseFeature);

    void shareImage(String text);

    void shareVideo(String shareText);

    void shareAudio(String audioUrl);

    void shareAttachmentStaright(String messageText, int type);

    void getProcessedImageUri(String sasToken, String containerName, String fileDataPath);

    void getProcessedVideoUri(Uri videoUri, String extension, String type);

    void getProcessedAudioUri(Uri audioUri, String extension, String type);

    void getProcessedFileUri(Uri fileUri, String extension, String type, String fileName);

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

    void lockMessage(ChatItemResponse item);

    void pinMessage(ChatItemResponse item);
}
