/*
 * Wraps the chat and content-moderation calls of a NetworkManager, and the MediaHelper conversions
 * of shared or picked media, as RxJava 1 pipelines that run off the main thread and report back on
 * the Android main thread. Each network method subscribes on a new thread and observes on the main
 * thread. It adds its subscription to a CompositeSubscription the caller passes in, and forwards
 * each emitted item or error to the listener given for that call. The media methods instead use a
 * CompositeSubscription held by the instance, obtained lazily from a provider. They send every
 * result to the single ChatInteractorListener given at construction, passing null whenever the
 * conversion fails or yields nothing.
 */
package za.co.immedia.alchemy.interactors;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import javax.inject.Provider;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.ChatInteractor;
import za.co.immedia.alchemy.models.chat.ChatAttachmentRequest;
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse;
import za.co.immedia.alchemy.models.chat.ChatCampaign;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.ChatsResponse;
import za.co.immedia.alchemy.models.chat.Reaction;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.models.contentmoderation.BlockedUsers;
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportedContent;
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser;
import za.co.immedia.alchemy.models.user.ChatUserProfile;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.chat.listeners.ChatInteractorListener;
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
import za.co.immedia.alchemy.utils.MediaHelper;

/**
 * Holds no request state between calls; the only shared mutable state is the lazily obtained
 * composite used by the media methods.
 */
public class ChatInteractorImpl implements ChatInteractor {

    /**
     * Because it is built from getClass(), a subclass instance logs under the subclass's simple
     * name rather than this class's.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Receives the outcome of every media method (getImageUri through getAudio), on the main
     * thread; the network methods never call it.
     */
    private ChatInteractorListener chatInteractorListener;

    /**
     * Owned by this instance and used only by the media methods through getCompositeSubscription;
     * in the network methods a parameter of the same name shadows it, so those calls never touch
     * this field.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Supplies a fresh CompositeSubscription whenever the held one is missing or has been
     * unsubscribed.
     */
    private Provider<CompositeSubscription> compositeSubscriptionProvider;

    private NetworkManager mNetworkManager;
    /**
     * Does the URI and path conversions for the media methods; its calls run inside deferred
     * observables so they execute on a background thread, not on the caller's.
     */
    private MediaHelper mediaHelper;

    /**
     * Only stores the collaborators; no composite is requested from the provider until the first
     * media call reaches getCompositeSubscription.
     */
    public ChatInteractorImpl(ChatInteractorListener chatInteractorListener,
                              NetworkManager mNetworkManager,
                              Provider<CompositeSubscription> compositeSubscriptionProvider,
                              MediaHelper mediaHelper) {

        this.chatInteractorListener = chatInteractorListener;
        this.mNetworkManager = mNetworkManager;
        this.compositeSubscriptionProvider = compositeSubscriptionProvider;
        this.mediaHelper = mediaHelper;
    }

    /**
     * Returns the composite the media methods add to, swapping in a new one from the provider on
     * first use or after an earlier one was unsubscribed.
     */
    public CompositeSubscription getCompositeSubscription() {
        // An unsubscribed RxJava CompositeSubscription unsubscribes anything added to it straight
        // away. Without this check, media work started after a teardown would be cancelled before
        // it could report.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = compositeSubscriptionProvider.get();
        }
        return compositeSubscription;
    }

    /**
     * Same shape as every network method below: the NetworkManager observable is subscribed on a
     * new thread and observed on the main thread. Its subscription joins the caller's composite,
     * so unsubscribing that composite cancels the request and its callbacks.
     */
    @Override
    public void fetchChatUserProfile(CompositeSubscription compositeSubscription,
                                     String userId,
                                     SendChatUserProfileOnFinishedListener sendChatUserProfileOnFinishedListener) {
        // subscribeOn moves the network call off the caller's thread; observeOn makes the listener
        // callbacks run on the main thread, where UI code can use them.
        compositeSubscription.add(mNetworkManager.fetchChatUserProfile(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatUserProfile>() {
                    // Completion is ignored, so the listener hears only onNext and onError. An
                    // observable that completes without emitting produces no callback at all, and
                    // each emitted item produces one onSuccess.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the request, including one thrown while subscribing,
                        // arrives here on the main thread and is passed through unchanged.
                        sendChatUserProfileOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatUserProfile chatUserProfileResponse) {
                        sendChatUserProfileOnFinishedListener.onSuccess(chatUserProfileResponse);
                    }
                }));
    }

    /**
     * Takes no arguments beyond the composite; each ChatCampaign the NetworkManager emits is
     * forwarded to the listener as it arrives.
     */
    @Override
    public void fetchChatCampaigns(CompositeSubscription compositeSubscription,
                                   GetChatCampaignsOnFinishedListener getChatCampaignsOnFinishedListener) {
        compositeSubscription.add(mNetworkManager.fetchChatCampaigns()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatCampaign>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getChatCampaignsOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatCampaign chatCampaignResponse) {
                        getChatCampaignsOnFinishedListener.onSuccess(chatCampaignResponse);
                    }
                }));
    }

    /**
     * Deletes by message id and hands back the ChatItemResponse the server returns; the listener
     * is the same type used for pinning and locking.
     */
    @Override
    public void deleteMessage(CompositeSubscription compositeSubscription,
                              String messageId,
                              DeleteChatOnFinishedListener deleteChatOnFinishedListener) {
        compositeSubscription.add(mNetworkManager.deleteMessage(messageId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatItemResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        deleteChatOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatItemResponse chatItemResponse) {
                        deleteChatOnFinishedListener.onSuccess(chatItemResponse);
                    }
                }));
    }

    /**
     * The pin flag is forwarded as given, so the same call both pins and unpins; the resulting
     * ChatItemResponse goes to a DeleteChatOnFinishedListener, just as in deleteMessage.
     */
    @Override
    public void pinMessage(CompositeSubscription compositeSubscription,
                           String messageId,
                           boolean pin,
                           DeleteChatOnFinishedListener deleteChatOnFinishedListener) {
        compositeSubscription.add(mNetworkManager.pinMessage(messageId, pin)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatItemResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        deleteChatOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatItemResponse chatItemResponse) {
                        deleteChatOnFinishedListener.onSuccess(chatItemResponse);
                    }
                }));
    }

    /**
     * Mirrors pinMessage with the lock flag: true or false is passed straight to the
     * NetworkManager, and the updated item is reported through the delete-style listener.
     */
    @Override
    public void lockMessage(CompositeSubscription compositeSubscription,
                            String messageId,
                            boolean lock,
                            DeleteChatOnFinishedListener deleteChatOnFinishedListener) {
        compositeSubscription.add(mNetworkManager.lockMessage(messageId, lock)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatItemResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        deleteChatOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatItemResponse chatItemResponse) {
                        deleteChatOnFinishedListener.onSuccess(chatItemResponse);
                    }
                }));
    }

    /**
     * Fetches a page of chat items for a group; page is passed as a string and ignoreLimit is
     * forwarded untouched, so paging and limits are decided by NetworkManager and the server.
     */
    @Override
    public void fetchChatItems(CompositeSubscription compositeSubscription,
                               String groupId,
                               String page,
                               boolean ignoreLimit,
                               GetChatItemsOnFinishedListener getChatItemsOnFinishedListener) {
        compositeSubscription.add(mNetworkManager.fetchChats(groupId, page, ignoreLimit)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatsResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getChatItemsOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatsResponse chatsResponse) {
                        getChatItemsOnFinishedListener.onSuccess(chatsResponse);
                    }
                }));
    }

    /**
     * Polls for changes since fromModifiedDate. Only that date and the int page are forwarded to
     * fetchChatsChanges, and results reach the same listener type as fetchChatItems.
     */
    @Override
    public void fetchChatChangedItems(CompositeSubscription compositeSubscription,
                                      String groupId,
                                      String fromModifiedDate,
                                      int page,
                                      GetChatItemsOnFinishedListener getChatItemsOnFinishedListener) {
        compositeSubscription.add(mNetworkManager.fetchChatsChanges( fromModifiedDate, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatsResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getChatItemsOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatsResponse chatsResponse) {
                        getChatItemsOnFinishedListener.onSuccess(chatsResponse);
                    }
                }));
    }

    /**
     * The request object is sent as built by the caller; the ChatItemResponse the server returns
     * for the new message goes to the listener.
     */
    @Override
    public void sendChat(CompositeSubscription compositeSubscription,
                         SendChatRequest sendChatRequest,
                         SendChatOnFinishedListener sendChatOnFinishedListener) {
        compositeSubscription.add(mNetworkManager.sendChat( sendChatRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatItemResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendChatOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatItemResponse chatItemResponse) {
                        sendChatOnFinishedListener.onSuccess(chatItemResponse);
                    }
                }));
    }

    /**
     * Builds the attachment request here from the separate string arguments, then posts it; the
     * parameter order of this method differs from the request constructor's order.
     */
    @Override
    public void sendChatAttachment(CompositeSubscription compositeSubscription,
                                   String mediaUrl,
                                   String thumbnailUrl,
                                   String fileType,
                                   String pathToFile,
                                   String content_type,
                                   SendChatAttachmentOnFinishedListener sendChatAttachmentOnFinishedListener) {

        // The constructor takes mediaUrl, fileType, thumbnailUrl, pathToFile, content_type in that
        // order, so swapping arguments here would silently put values in the wrong fields.
        ChatAttachmentRequest chatAttachmentRequest = new ChatAttachmentRequest(mediaUrl, fileType, thumbnailUrl, pathToFile, content_type);

        compositeSubscription.add(mNetworkManager.sendChatAttachment(chatAttachmentRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatAttachmentResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendChatAttachmentOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatAttachmentResponse chatAttachmentResponse) {
                        sendChatAttachmentOnFinishedListener.onSuccess(chatAttachmentResponse);
                    }
                }));
    }

    /**
     * Asks the NetworkManager for attachment details given the media and thumbnail URLs, file type
     * and byte count, and reports them through a SendChatAttachmentOnFinishedListener, the same
     * type used by sendChatAttachment.
     */
    @Override
    public void getChatAttachmentSasToken(CompositeSubscription compositeSubscription,
                                          String mediaUrl,
                                          String thumbnailUrl,
                                          String fileType,
                                          long bytesAmount,
                                          SendChatAttachmentOnFinishedListener getChatAttachmentSasTokenOnFinishedListener) {

        compositeSubscription.add(mNetworkManager.getChatAttachment(mediaUrl, thumbnailUrl, fileType, bytesAmount)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatAttachmentResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getChatAttachmentSasTokenOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatAttachmentResponse chatAttachmentResponse) {
                        getChatAttachmentSasTokenOnFinishedListener.onSuccess(chatAttachmentResponse);
                    }
                }));
    }

    /**
     * Sends a reaction string for one chat item and reports the updated ChatItemResponse;
     * deleteReaction reports through the same listener type.
     */
    @Override
    public void sendReaction(CompositeSubscription compositeSubscription,
                             String chatId,
                             String reaction,
                             ReactionsOnFinishedListener reactionsOnFinishedListener) {

        // The raw string is wrapped in a Reaction model because that is the body type sendReaction
        // on NetworkManager accepts.
        Reaction reactionObj = new Reaction(reaction);

        compositeSubscription.add(mNetworkManager.sendReaction(chatId, reactionObj)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatItemResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        reactionsOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatItemResponse chatItemResponse) {
                        reactionsOnFinishedListener.onSuccess(chatItemResponse);
                    }
                }));
    }

    /**
     * Blocks a user by id and reports only success or failure; the listener is the generic
     * BaseFinishedInterface rather than a typed one.
     */
    @Override
    public void blockUserRequest(CompositeSubscription compositeSubscription,
                                String userId,
                                BaseFinishedInterface baseFinishedInterface) {
        compositeSubscription.add(mNetworkManager.blockUser(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BlockedUsers>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        baseFinishedInterface.onError(e);
                    }

                    @Override
                    public void onNext(BlockedUsers users) {
                        // The BlockedUsers payload is dropped; onSuccess takes no arguments, so
                        // callers learn only that the request succeeded.
                        baseFinishedInterface.onSuccess();
                    }
                }));
    }

    /**
     * The report body is built by the caller and posted unchanged; the ReportedUser the server
     * returns is handed to the listener.
     */
    @Override
    public void reportUserRequest(CompositeSubscription compositeSubscription,
                                  ReportUserBody reportUserBody,
                                  GetReportedUserFinished getContentReportedUserFinished) {
        compositeSubscription.add(mNetworkManager.reportUser(reportUserBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportedUser>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getContentReportedUserFinished.onError(e);
                    }

                    @Override
                    public void onNext(ReportedUser reportedUser) {
                        getContentReportedUserFinished.onSuccess(reportedUser);
                    }
                }));
    }

    /**
     * Like reportUserRequest but for content: the caller's body is posted as is and the
     * ReportedContent reply is forwarded.
     */
    @Override
    public void reportContent(CompositeSubscription compositeSubscription,
                              ReportContentBody reportContentBody,
                              GetContentReportedFinished getContentReportedFinished) {

        compositeSubscription.add(mNetworkManager.reportContent(reportContentBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReportedContent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getContentReportedFinished.onError(e);
                    }

                    @Override
                    public void onNext(ReportedContent reportedContent) {
                        getContentReportedFinished.onSuccess(reportedContent);
                    }
                }));
    }

    /**
     * Removes a reaction by chat id alone, with no reaction value sent, and reports the updated
     * ChatItemResponse.
     */
    @Override
    public void deleteReaction(CompositeSubscription compositeSubscription,
                               String chatId,
                               ReactionsOnFinishedListener reactionsOnFinishedListener) {

        compositeSubscription.add(mNetworkManager.deleteReaction(chatId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatItemResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        reactionsOnFinishedListener.onError(e);
                    }

                    @Override
                    public void onNext(ChatItemResponse chatItemResponse) {
                        reactionsOnFinishedListener.onSuccess(chatItemResponse);
                    }
                }));
    }

    /**
     * Turns a shared image URL into a content-provider URI in two steps, uriFromUrl then
     * getContentProviderUri, and delivers it to onGetImageUri; any null result or thrown error
     * ends as onGetImageUri(null).
     */
    @Override
    public void getImageUri(String shareImageUrl) {

        // defer delays the uriFromUrl call until subscription, so it runs on the scheduler chosen
        // below instead of on the calling thread.
        getCompositeSubscription().add(Observable.defer(() -> {
                    return Observable.just(mediaHelper.uriFromUrl(shareImageUrl));
                }
        )
                .subscribeOn(Schedulers.io())
                .flatMap(value -> {
                    // The same media-type number is what the video, audio and file variants pass
                    // to both of their helper calls; here only getContentProviderUri receives it.
                    int MEDIA_TYPE_IMAGE = 3;
                    // If uriFromUrl returned null, value.getPath() throws a NullPointerException
                    // inside flatMap. RxJava routes that to the error handler, so the listener
                    // still receives null.
                    return Observable.just(mediaHelper.getContentProviderUri(value.getPath(), MEDIA_TYPE_IMAGE));
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // A null from getContentProviderUri is not an error in Rx terms, so it is
                    // checked here and reported as null to keep one failure signal for the
                    // listener.
                    if (uri != null) {
                        Log.i(TAG, "getImageUri success, uri:" + uri.toString());
                        chatInteractorListener.onGetImageUri(uri);
                    } else {
                        Log.i(TAG, "Problem processing the image url");
                        chatInteractorListener.onGetImageUri(null);
                    }
                }, error -> {
                    // Errors from either helper call end up here on the main thread; they are
                    // logged and turned into a null URI instead of being rethrown.
                    Log.e(TAG, "getImageUri Error: " + error.getMessage());
                    error.printStackTrace();
                    chatInteractorListener.onGetImageUri(null);
                }));
    }

    /**
     * Same two-step pipeline as getImageUri, but the first step is uriFromMediaUrl and the result
     * goes to onGetVideoUri, with null for a null result or an error.
     */
    @Override
    public void getVideoUri(String shareVideoUrl) {
        getCompositeSubscription().add(Observable.defer(() -> {
                    // The 1 passed here equals MEDIA_TYPE_VIDEO used in the flatMap below; the two
                    // calls must agree on that value.
                    return Observable.just(mediaHelper.uriFromMediaUrl(shareVideoUrl, 1));
                }
        )
                .subscribeOn(Schedulers.io())
                .flatMap(value -> {
                    int MEDIA_TYPE_VIDEO = 1;
                    return Observable.just(mediaHelper.getContentProviderUri(value.getPath(), MEDIA_TYPE_VIDEO));
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    if (uri != null) {
                        Log.i(TAG, "getVideoUri success, uri: " + uri.toString());
                        chatInteractorListener.onGetVideoUri(uri);
                    } else {
                        Log.i(TAG, "Problem processing the video url");
                        chatInteractorListener.onGetVideoUri(null);
                    }
                }, error -> {
                    Log.e(TAG, "getVideoUri Error: " + error.getMessage());
                    error.printStackTrace();
                    chatInteractorListener.onGetVideoUri(null);
                }));
    }

    /**
     * Audio counterpart of getVideoUri: uriFromMediaUrl with 2, then getContentProviderUri with
     * the same 2, reported to onGetAudioUri.
     */
    @Override
    public void getAudioUri(String shareAudioUrl) {
        getCompositeSubscription().add(Observable.defer(() -> {
                    return Observable.just(mediaHelper.uriFromMediaUrl(shareAudioUrl, 2));
                }
        )
                .subscribeOn(Schedulers.io())
                .flatMap(value -> {
                    int MEDIA_TYPE_AUDIO = 2;
                    return Observable.just(mediaHelper.getContentProviderUri(value.getPath(), MEDIA_TYPE_AUDIO));
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    if (uri != null) {
                        Log.i(TAG, "getAudioUri success, uri: " + uri.toString());
                        chatInteractorListener.onGetAudioUri(uri);
                    } else {
                        Log.i(TAG, "Problem processing the audio url");
                        chatInteractorListener.onGetAudioUri(null);
                    }
                }, error -> {
                    Log.e(TAG, "getAudioUri Error: " + error.getMessage());
                    error.printStackTrace();
                    chatInteractorListener.onGetAudioUri(null);
                }));
    }

    /**
     * File counterpart of the URI methods, reported to onGetFileUri; a null result or any thrown
     * error gives onGetFileUri(null).
     */
    @Override
    public void getFileUri(String shareFileUrl) {
        getCompositeSubscription().add(Observable.defer(() ->
                {
                    // Files use uriFromFileUrl rather than uriFromMediaUrl, again with the same
                    // number, 4, that the flatMap passes to getContentProviderUri.
                    return Observable.just(mediaHelper.uriFromFileUrl(shareFileUrl, 4));
                }
        )
                .subscribeOn(Schedulers.io())
                .flatMap(value -> {
                    int MEDIA_TYPE_FILE = 4;
                    return Observable.just(mediaHelper.getContentProviderUri(value.getPath(), MEDIA_TYPE_FILE));
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    if (uri != null) {
                        Log.i(TAG, "getFileUri success, uri: " + uri.toString());
                        chatInteractorListener.onGetFileUri(uri);
                    } else {
                        Log.i(TAG, "Problem processing the file url");
                        chatInteractorListener.onGetFileUri(null);
                    }
                }, error -> {
                    Log.e(TAG, "getFileUri Error: " + error.getMessage());
                    error.printStackTrace();
                    chatInteractorListener.onGetFileUri(null);
                }));
    }

    /**
     * Unlike getImageUri there is no content-provider step: the URI from uriFromUrl is delivered
     * directly, paired with the caller's localId.
     */
    @Override
    public void getImage(String filePath, String localId) {

        getCompositeSubscription().add(Observable.defer(() -> {
                    return Observable.just(mediaHelper.uriFromUrl(filePath));
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // localId is echoed back unchanged on every path, success, null or error, so
                    // the caller can match the result to the item it started from.
                    if (uri != null) {
                        Log.i(TAG, "getImage success: " + uri.toString());
                        chatInteractorListener.onGetImage(uri, localId);
                    } else {
                        Log.i(TAG, "Problem processing the image uri");
                        chatInteractorListener.onGetImage(null, localId);
                    }
                }, error -> {
                    Log.e(TAG, "getImage Error: " + error.getMessage());
                    error.printStackTrace();
                    chatInteractorListener.onGetImage(null, localId);
                }));
    }

    /**
     * Resolves a picked video URI to a path string via videoPathFromUri and reports it with
     * localId to onGetVideo.
     */
    @Override
    public void getVideo(Uri selectedVideoUri, String localId) {

        getCompositeSubscription().add(Observable.defer(() -> {
                    return Observable.just(mediaHelper.videoPathFromUri(selectedVideoUri));
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // The result here is a string, so both null and an empty string count as
                    // failure and are reported as null; for example "" gives onGetVideo(null,
                    // localId).
                    if (uri != null && !uri.equals("")) {
                        Log.i(TAG, "getVideo success, uri: " + uri);
                        chatInteractorListener.onGetVideo(uri , localId);
                    } else {
                        Log.i(TAG, "Problem processing the video url");
                        chatInteractorListener.onGetVideo(null ,  localId);
                    }
                }, error -> {
                    Log.e(TAG, "getVideo Error: " + error.getMessage());
                    error.printStackTrace();
                    chatInteractorListener.onGetVideo(null,localId);
                }));
    }

    /**
     * Resolves a picked file URI to a local path, using an extension derived from the MIME type,
     * and reports the path with localId and the original mimeType to onGetFile.
     */
    @Override
    public void getFile(Uri selectedFileUri, String localId, String mimeType) {

        // Runs on the calling thread before the observable is built; for a MIME type MimeTypeMap
        // does not know it returns null, and that null is what filePathFromUri receives.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);

        getCompositeSubscription().add(Observable.defer(() -> {
                    return Observable.just(mediaHelper.filePathFromUri(selectedFileUri, extension));
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // Null and empty paths are both treated as failure; mimeType is passed back in
                    // every case so the listener does not need to keep it.
                    if (uri != null && !uri.equals("")) {
                        Log.i(TAG, "getFile success, uri: " + uri);
                        chatInteractorListener.onGetFile(uri, localId, mimeType);
                    } else {
                        Log.i(TAG, "Problem processing the file url");
                        chatInteractorListener.onGetFile(null, localId, mimeType);
                    }
                }, error -> {
                    Log.e(TAG, "getFile Error: " + error.getMessage());
                    error.printStackTrace();
                    chatInteractorListener.onGetFile(null, localId, mimeType);
                }));
    }


    /**
     * Audio counterpart of getVideo: audioPathFromUri turns the picked URI into a path on an io
     * thread, and onGetAudio gets it with localId.
     */
    @Override
    public void getAudio(Uri selectedAudioUri, String localId) {

        getCompositeSubscription().add(Observable.defer(() -> {
                    return Observable.just(mediaHelper.audioPathFromUri(selectedAudioUri));
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // As in getVideo and getFile, an empty path string is reported as null, so
                    // listeners only need to check for null.
                    if (uri != null && !uri.equals("")) {
                        Log.i(TAG, "getAudio success, uri: " + uri);
                        chatInteractorListener.onGetAudio(uri, localId);
                    } else {
                        Log.i(TAG, "Problem processing the audio uri");
                        chatInteractorListener.onGetAudio(null, localId);
                    }
                }, error -> {
                    Log.e(TAG, "getAudio Error: " + error.getMessage());
                    error.printStackTrace();
                    chatInteractorListener.onGetAudio(null, localId);
                }));
    }
}
