/*
 * Declares the contract a chat screen uses. Every network method takes the caller's
 * CompositeSubscription, which owns the request, and a listener typed for that call. The media
 * methods take neither, return void, and pass their results out through a callback the
 * implementation holds. Several calls share a listener type, so one listener object can serve a
 * whole group of calls.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import android.net.Uri;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody;
import za.co.immedia.alchemy.ui.chat.listeners.DeleteChatOnFinishedListener;
import za.co.immedia.alchemy.ui.chat.listeners.GetChatCampaignsOnFinishedListener;
import za.co.immedia.alchemy.ui.chat.listeners.GetChatItemsOnFinishedListener;
import za.co.immedia.alchemy.ui.chat.listeners.ReactionsOnFinishedListener;
import za.co.immedia.alchemy.ui.chat.listeners.SendChatAttachmentOnFinishedListener;
import za.co.immedia.alchemy.ui.chat.listeners.SendChatOnFinishedListener;
import za.co.immedia.alchemy.ui.chat.listeners.SendChatUserProfileOnFinishedListener;
import za.co.immedia.alchemy.ui.contentmoderation.listeners.BaseFinishedInterface;
import za.co.immedia.alchemy.ui.contentmoderation.listeners.GetContentReportedFinished;
import za.co.immedia.alchemy.ui.contentmoderation.listeners.GetReportedUserFinished;

/**
 * The chat calls of the backend, answered through the given listeners, and the media look-ups
 * answered through the ChatInteractorListener.
 */
public interface ChatInteractor {
    void fetchChatUserProfile(CompositeSubscription compositeSubscription, String userId, SendChatUserProfileOnFinishedListener sendChatUserProfileOnFinishedListener);

    void fetchChatCampaigns(CompositeSubscription compositeSubscription, GetChatCampaignsOnFinishedListener getChatCampaignsOnFinishedListener);

    void deleteMessage(CompositeSubscription compositeSubscription, String messageId, DeleteChatOnFinishedListener deleteChatOnFinishedListener);

    /**
     * pinMessage and lockMessage report through DeleteChatOnFinishedListener, as deleteMessage
     * does, so one listener can serve all three.
     */
    void pinMessage(CompositeSubscription compositeSubscription, String messageId, boolean pin, DeleteChatOnFinishedListener deleteChatOnFinishedListener);

    void lockMessage(CompositeSubscription compositeSubscription, String messageId, boolean lock, DeleteChatOnFinishedListener deleteChatOnFinishedListener);

    /**
     * page is a String here, while fetchChatChangedItems takes an int. Both report through
     * GetChatItemsOnFinishedListener, so one listener receives full pages and changed items alike.
     */
    void fetchChatItems(CompositeSubscription compositeSubscription, String groupId, String page, boolean ignoreLimit, GetChatItemsOnFinishedListener getChatItemsOnFinishedListener);

    void fetchChatChangedItems(CompositeSubscription compositeSubscription, String groupId, String fromModifiedDate, int page, GetChatItemsOnFinishedListener getChatItemsOnFinishedListener);

    void sendChat(CompositeSubscription compositeSubscription, SendChatRequest sendChatRequest, SendChatOnFinishedListener sendChatOnFinishedListener);

    /**
     * sendChatAttachment and getChatAttachmentSasToken share SendChatAttachmentOnFinishedListener.
     * The send takes the local file path and content type, while the token request takes the size
     * in bytes as a long.
     */
    void sendChatAttachment(CompositeSubscription compositeSubscription, String mediaUrl, String thumbnailUrl, String fileType, String pathToFile, String content_type, SendChatAttachmentOnFinishedListener sendChatAttachmentOnFinishedListener);

    void getChatAttachmentSasToken(CompositeSubscription compositeSubscription, String mediaUrl, String thumbnailUrl, String fileType, long bytesAmount, SendChatAttachmentOnFinishedListener getChatAttachmentSasTokenOnFinishedListener);

    /**
     * sendReaction and deleteReaction share ReactionsOnFinishedListener. Deleting takes only the
     * chat id, with no reaction value.
     */
    void sendReaction(CompositeSubscription compositeSubscription, String chatId, String reaction, ReactionsOnFinishedListener reactionsOnFinishedListener);

    /**
     * Reports through the content-moderation BaseFinishedInterface rather than a chat listener, as
     * do the report calls below with their own moderation listeners.
     */
    void blockUserRequest(CompositeSubscription compositeSubscription, String userId, BaseFinishedInterface baseFinishedInterface);

    void reportUserRequest(CompositeSubscription compositeSubscription, ReportUserBody reportUserBody, GetReportedUserFinished getContentReportedUserFinished);

    void reportContent(CompositeSubscription compositeSubscription, ReportContentBody reportContentBody, GetContentReportedFinished getContentReportedFinished);

    void deleteReaction(CompositeSubscription compositeSubscription, String chatId, ReactionsOnFinishedListener reactionsOnFinishedListener);

    /**
     * Each of the four get...Uri methods takes only a remote URL.
     */
    void getImageUri(String shareImageUrl);

    void getVideoUri(String shareVideoUrl);

    void getAudioUri(String shareAudioUrl);

    void getFileUri(String shareFileUrl);

    /**
     * getImage takes a file path, while getVideo, getFile and getAudio take a Uri. Each carries a
     * localId, and only getFile takes a mime type.
     */
    void getImage(String filePath, String localId);

    void getVideo(Uri selectedVideoUri, String localId);

    void getFile(Uri selectedFileUri, String localId, String mimeType);

    void getAudio(Uri selectedAudioUri, String localId);
}
