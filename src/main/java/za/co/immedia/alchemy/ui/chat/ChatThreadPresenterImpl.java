/*
 * Presents one chat group's thread: it forwards user actions to a chat interactor and turns each
 * asynchronous result into calls on the chat view. Every remote call is registered on the view's
 * CompositeSubscription. When a call fails with UnauthorizedException, the presenter refreshes the
 * access token through the account interactor and then calls the same public method again. When
 * the refresh fails, it usually signs the user out. Sending media runs in a chain: resolve the
 * file, upload it with sendChatAttachment, then post a SendChatRequest through sendChat and
 * processSendChat. setGroupId must be called before fetches and sends so that mGroupId is set, and
 * mParentMessageId and currentMessage carry the thread topic and caption between calls.
 */
package za.co.immedia.alchemy.ui.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.exceptions.UnauthorizedException;
import za.co.immedia.alchemy.interactors.interfaces.ChatThreadInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.interactors.listeners.RefreshAccessTokenOnFinishedListener;
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse;
import za.co.immedia.alchemy.models.chat.ChatCampaign;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.ChatSenderResponse;
import za.co.immedia.alchemy.models.chat.ChatsResponse;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody;
import za.co.immedia.alchemy.models.contentmoderation.ReportedContent;
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser;
import za.co.immedia.alchemy.models.user.ChatUserProfile;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView;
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
import za.co.immedia.alchemy.utils.FileHelper;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.Utils;
import za.co.immedia.alchemy.utils.date.DateFormatHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.DateHelper;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.helperkit.utils.NetworkUtils;

/**
 * Implements ChatInteractorListener as well as the presenter contract, so the onGet* methods below
 * are where media lookups started through the interactor finish, either as share intents or as
 * attachment uploads.
 */
public class ChatThreadPresenterImpl implements ChatThreadPresenter, ChatInteractorListener {

    private final ChatThreadView mChatView;
    private final Provider<ChatThreadInteractor> chatInteractorProvider;
    private final SettingsHelper mSettingsHelper;
    private final UserAccountInteractor mUserAccountInteractor;
    /**
     * Taken from the view once, in the constructor. Every interactor call except the two report
     * requests is registered on this same subscription.
     */
    private final CompositeSubscription mCompositeSubscription;
    /**
     * Constant zero, returned unchanged by getNumberOfHeaders.
     */
    private final int numberOfChatHeaderItem = 0;
    private final Context appContext;
    private final DateFormatHelper dateFormatHelper;


    /**
     * Only stores its collaborators. No interactor is created here; that waits until the first
     * remote call reaches getmChatInteractor.
     */
    public ChatThreadPresenterImpl(ChatThreadView view, Provider<ChatThreadInteractor> chatInteractor,
                                   UserAccountInteractor userAccountInteractor, SettingsHelper settingsHelper,
                                   Context context, FileHelper fileHelper,
                                   DateFormatHelper dateFormatHelper, ResourceHelper resourceHelper) {
        mChatView = view;
        chatInteractorProvider = chatInteractor;
        mSettingsHelper = settingsHelper;
        mUserAccountInteractor = userAccountInteractor;
        mCompositeSubscription = view.getCompositeSubscription();
        appContext = context;
        this.fileHelper = fileHelper;
        this.dateFormatHelper = dateFormatHelper;
        this.resourceHelper = resourceHelper;
    }

    /**
     * Stays null until getmChatInteractor first runs. After that, every call on this presenter
     * shares the same instance.
     */
    private ChatThreadInteractor mChatInteractor;

    /**
     * Asks the Provider for an interactor only on first use and caches it, so the provider's get
     * is called at most once per presenter.
     */
    private ChatThreadInteractor getmChatInteractor() {
        if (mChatInteractor == null) {
            mChatInteractor = chatInteractorProvider.get();
        }
        return mChatInteractor;
    }

    private final String lastReadChatDate = "";
    /**
     * Counts profile-fetch retries. Because the check is "<= 3", the count can reach 4: one first
     * call plus four retries, and the fifth failure stops. It is reset to 0 on success.
     */
    private int fetchChatUserProfileAttempt = 0;
    /**
     * A single retry counter shared by fetchChatMessages and fetchChatThreadMessages. Failures in
     * either one use up the same budget of four retries, and a success in either one resets it.
     */
    private int fetchChatMessagesAttempt = 0;
    /**
     * Group whose items are fetched and whose unread count is cleared. It stays null until
     * setGroupId is called.
     */
    private String mGroupId;
    /** The topic whose replies fetchChatThreadMessages fetches; shared media goes to it as replies. */
    private String mParentMessageId;
    private final ResourceHelper resourceHelper;

    @Override
    public void shareAttachmentStaright(String mediaUrl, int shareMediaType) {

    }

    @Override
    public void copyShareContent(ChatItemResponse message, int shareType) {
        mChatView.initMessageOptions(message);
    }

    @Override
    public void fetchChatUserProfile(final String userId) {
        // Loading is started on each attempt, including retries, and is stopped on success, on the
        // final error through showErrorMessage, or on sign-out.
        mChatView.startLoading();
        getmChatInteractor().fetchChatUserProfile(mCompositeSubscription,
                userId, new SendChatUserProfileOnFinishedListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof UnauthorizedException) {
                            // refresh token and try again
                            mUserAccountInteractor.refreshAccessToken(mCompositeSubscription,
                                    new RefreshAccessTokenOnFinishedListener() {
                                        @Override
                                        public void onError(Throwable throwable) {
                                            // A failed token refresh still counts as a retry. Only
                                            // once the counter has passed 3 is the user signed
                                            // out; in that case loading stops and no error message
                                            // is shown.
                                            if (fetchChatUserProfileAttempt <= 3) {
                                                fetchChatUserProfileAttempt++;

                                                fetchChatUserProfile(userId);
                                            } else {
                                                //if we still dont have access, then sign out user
                                                mUserAccountInteractor.signOut();
                                                mChatView.stopLoading();
                                            }
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // A successful refresh retries without incrementing
                                            // the counter, so only failed refreshes and ordinary
                                            // errors use up the retry budget.
                                            fetchChatUserProfile(userId);
                                        }
                                    });
                        } else {
                            // Non-authorization errors share the same counter. Example: with the
                            // counter at 3, a network failure raises it to 4 and retries, and a
                            // second failure then shows the error.
                            if (fetchChatUserProfileAttempt <= 3) {
                                fetchChatUserProfileAttempt++;
                                fetchChatUserProfile(userId);
                            } else {
                                showErrorMessage(throwable);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(ChatUserProfile chatUserProfile) {
                        // Resetting here means a later failure for any user starts again with a
                        // full set of four retries.
                        fetchChatUserProfileAttempt = 0;
                        mChatView.stopLoading();
                        mChatView.setChatUserProfile(chatUserProfile);
                    }
                });
    }

    @Override
    public void sendReaction(final String chatId, final String reaction) {
        getmChatInteractor().sendReaction(mCompositeSubscription, chatId, reaction, new ReactionsOnFinishedListener() {
            @Override
            public void onError(final Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription,
                            new RefreshAccessTokenOnFinishedListener() {
                                @Override
                                public void onError(Throwable throwable) {
                                    mUserAccountInteractor.signOut();
                                    mChatView.stopLoading();
                                    canUseFeature(false);
                                }

                                @Override
                                public void onSuccess() {
                                    sendReaction(chatId, reaction);
                                }
                            });
                } else {
                    // The failure toast names the reaction that was requested, since no server
                    // item exists to read it from.
                    mChatView.sendReactionToast(reaction, R.string.alert_react_failed);
                }
            }

            @Override
            public void onSuccess(ChatItemResponse chatItem) {
                // The success toast uses the reaction from the server's item, not the requested
                // string. The list entry is then replaced before the single item is redrawn.
                mChatView.sendReactionToast(chatItem.getUserReaction(), R.string.alert_react_success);
                mChatView.updateChatItemsList(chatItem, chatId);
                mChatView.updateChatItem(chatId);
            }
        });
    }

    @Override
    public void deleteReaction(final String chatId) {
        getmChatInteractor().deleteReaction(mCompositeSubscription, chatId, new ReactionsOnFinishedListener() {
            @Override
            public void onError(final Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription,
                            new RefreshAccessTokenOnFinishedListener() {
                                @Override
                                public void onError(Throwable throwable) {
                                    mUserAccountInteractor.signOut();
                                    mChatView.stopLoading();
                                    canUseFeature(false);
                                }

                                @Override
                                public void onSuccess() {
                                    deleteReaction(chatId);
                                }
                            });

                } else {
                    // Any failure that is not an authorization error only shows a toast; the list
                    // is left unchanged.
                    mChatView.removeReactionToast(R.string.alert_remove_reaction);
                }

            }

            @Override
            public void onSuccess(ChatItemResponse chatItem) {
                mChatView.removeReactionToast(R.string.alert_reaction_removed);
                // The server's returned item replaces the local entry keyed by chatId, and then
                // that row is refreshed.
                mChatView.updateChatItemsList(chatItem, chatId);
                mChatView.updateChatItem(chatId);
            }
        });
    }

    @Override
    public void deleteMessage(final ChatItemResponse chatItem) {
        mChatView.startLoading();
        getmChatInteractor().deleteMessage(mCompositeSubscription, chatItem.getId(), new DeleteChatOnFinishedListener() {
            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription,
                            new RefreshAccessTokenOnFinishedListener() {
                                @Override
                                public void onError(Throwable throwable) {
                                    mChatView.stopLoading();
                                    mUserAccountInteractor.signOut();
                                    mChatView.showErrorMessage(throwable);
                                }

                                @Override
                                public void onSuccess() {
                                    // After a refresh the server delete is repeated for the
                                    // original chatItem.
                                    deleteMessage(chatItem);

                                }
                            });

                } else {
                    // Stops loading and reports the error; the item stays in the list.
                    showErrorMessage(throwable);
                }
            }

            @Override
            public void onSuccess(ChatItemResponse chatItemResponse) {
                mChatView.stopLoading();
                // The view removes the item using the server's response rather than the chatItem
                // that was passed in.
                mChatView.deleteMessage(chatItemResponse);
            }
        });
    }

    @Override
    public void sendChat(SendChatRequest sendChatRequest, String tempFileLocation, String dbMessageId, boolean isResendMessage) {

        mChatView.startLoading();

        String message = sendChatRequest.message;
        // hard fix for too long messages
        if (message.length() > 16384) {
            sendChatRequest.message = message.substring(0, 16384);

            // Confirming sends the already-shortened request. Cancelling only stops the loading
            // started above; nothing is sent and the local message keeps its current status.
            DialogInterface.OnClickListener listener = (dialogInterface, i) -> processSendChat(sendChatRequest, tempFileLocation, dbMessageId, isResendMessage);
            DialogInterface.OnClickListener cancelListener = (dialogInterface, i) -> mChatView.stopLoading();

            mChatView.showMessage(resourceHelper.getString(R.string.text_warning),
                    resourceHelper.getString(R.string.sentence_message_too_large), listener,
                    cancelListener, resourceHelper.getString(R.string.action_send),
                    resourceHelper.getString(R.string.action_cancel));
        } else {
            processSendChat(sendChatRequest, tempFileLocation, dbMessageId, isResendMessage);
        }

    }


    /**
     * Posts the request through the interactor. On success it completes the local message
     * identified by dbMessageId, and on failure it marks that message as failed along with any
     * attachment ids it carried.
     */
    private void processSendChat(SendChatRequest sendChatRequest, String tempFileLocation, String dbMessageId, boolean isResendMessage) {

        getmChatInteractor().sendChat(mCompositeSubscription, sendChatRequest, new SendChatOnFinishedListener() {
            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    // refresh token and try again
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription,
                            new RefreshAccessTokenOnFinishedListener() {
                                @Override
                                public void onError(Throwable throwable) {
                                    mUserAccountInteractor.signOut();
                                    mChatView.stopLoading();
                                    canUseFeature(false);
                                }

                                @Override
                                public void onSuccess() {
                                    // After a token refresh the retry goes back through sendChat,
                                    // so the length check runs again. It keeps the original
                                    // isResendMessage, so a successful retry of a resend goes
                                    // through removeChatMessageFailed.
                                    sendChat(sendChatRequest, tempFileLocation, dbMessageId, isResendMessage);

                                }
                            });
                } else {
                    // The temporary file, which for attachments is the thumbnail path handed on by
                    // sendChatAttachment, is deleted on this failure path.
                    deleteTempFile(tempFileLocation);
                    mChatView.stopLoading();
                    // Copies the request's attachment ids, or leaves the list empty when there are
                    // none, so the view can tie the failed status to the uploaded attachments.
                    List<String> attachmentIds = new ArrayList<>();
                    if (sendChatRequest.attachments != null) {
                        attachmentIds.addAll(Arrays.asList(sendChatRequest.attachments));
                    }
                    mChatView.updateChatMessageStatus(dbMessageId, attachmentIds);
                    // These three exception types still mark the message as failed, but no error
                    // dialog is shown for them.
                    if (!(throwable instanceof ConcurrentModificationException) && !(throwable instanceof IndexOutOfBoundsException) && !(throwable instanceof IllegalMonitorStateException)) {
                        mChatView.showErrorMessage(throwable);
                    }
                }
            }

            @Override
            public void onSuccess(ChatItemResponse chatItem) {
                mChatView.stopLoading();
                // A resend replaces the failed local entry. A first send updates the list entry
                // keyed by the local dbMessageId with the server's item.
                if (isResendMessage) {
                    mChatView.removeChatMessageFailed(dbMessageId, chatItem);
                } else {
                    mChatView.updateChatItemsList(chatItem, dbMessageId);
                }
            }
        });
    }

    /**
     * A null or empty path is skipped. The boolean result of File.delete is not checked, so a
     * missing file causes no error.
     */
    private void deleteTempFile(String tempFileLocation) {
        if (!TextUtils.isEmpty(tempFileLocation)) {
            File file = new File(tempFileLocation);
            file.delete();
        }
    }

    @Override
    public void sendChatAttachment(String fileDirectory,
                                   final String thumbNailLocation,
                                   String contentType,
                                   final String message,
                                   final String groupId,
                                   String attachmentValue,
                                   String attachmentContentType,
                                   final String parentMessageId,
                                   final String dbMessageId,
                                   final boolean isResendMessage,
                                   final String trackingId) {

        // With no content type it returns before loading starts and before any view update, so the
        // local message status is not touched.
        if (contentType == null || contentType.isEmpty()) {
            return;
        }

        mChatView.startLoading();

        // This path ends up as sendChat's tempFileLocation, so the thumbnail is what gets deleted
        // if sending the message fails.
        final String finalThumbNailLocation = thumbNailLocation;

        getmChatInteractor().sendChatAttachment(mCompositeSubscription, fileDirectory, thumbNailLocation,
                contentType, attachmentValue, attachmentContentType, new SendChatAttachmentOnFinishedListener() {
                    @Override
                    public void onError(Throwable throwable) {

                        if (throwable instanceof UnauthorizedException) {
                            // refresh token and try again
                            mUserAccountInteractor.refreshAccessToken(mCompositeSubscription,
                                    new RefreshAccessTokenOnFinishedListener() {
                                        @Override
                                        public void onError(Throwable throwable) {
                                            mUserAccountInteractor.signOut();
                                            mChatView.stopLoading();
                                            canUseFeature(false);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // Runs the whole attachment flow again from the upload
                                            // step, with the same dbMessageId and trackingId.
                                            sendChatAttachment(fileDirectory, finalThumbNailLocation,
                                                    contentType, message, groupId, attachmentValue, attachmentContentType, parentMessageId, dbMessageId, isResendMessage, trackingId);
                                        }
                                    });
                        } else {
                            // Marks the local message failed with no attachment ids, because the
                            // upload produced none.
                            mChatView.updateChatMessageStatus(dbMessageId, new ArrayList<>());
                            showErrorMessage(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(ChatAttachmentResponse chatAttachmentResponse) {

                        // A null response or an empty attachment id marks the local message as
                        // failed, and no message is sent. Otherwise the single uploaded id becomes a one-element
                        // attachment array.
                        if (chatAttachmentResponse != null && !TextUtils.isEmpty(chatAttachmentResponse.attachmentId)) {
                            String[] attachmentIds = new String[1];
                            attachmentIds[0] = chatAttachmentResponse.attachmentId;

                            SendChatRequest sendChatRequest = new SendChatRequest(
                                    message, attachmentIds, groupId, parentMessageId, trackingId);

                            // The message goes through sendChat, so the length check and the
                            // dialog also apply to captions on attachments.
                            sendChat(sendChatRequest, finalThumbNailLocation, dbMessageId, isResendMessage);
                        } else {
                            mChatView.stopLoading();
                            mChatView.updateChatMessageStatus(dbMessageId, new ArrayList<>());
                        }
                    }
                });
    }


    @Override
    public void getChatAttachmentSasToken(final String fileDirectory,
                                          final String thumbNailLocation,
                                          final String mimeType,
                                          final String message,
                                          final String groupId,
                                          String attachmentValue,
                                          String attachmentContentType,
                                          final String parentMessageId,
                                          final String dbMessageId,
                                          final boolean isResendMessage, String trackingId) {

        if (mimeType == null || mimeType.isEmpty()) {
            return;
        }

        // Only the last path segment is sent as the file name. The size comes from File.length,
        // which is 0 when the path does not name an existing file.
        String fileName = "";
        File fileDirectoryFile = new File(fileDirectory);
        fileName = fileDirectoryFile.getName();

        String thumbnailFileName = null;
        // With a null or empty thumbnail path, the thumbnail name stays null and the request
        // carries none.
        if (!(thumbNailLocation == null || thumbNailLocation.isEmpty())) {
            File thumbnailFileDirectoryFile = new File(thumbNailLocation);
            thumbnailFileName = thumbnailFileDirectoryFile.getName();
        }

        mChatView.startLoading();

        final String finalThumbNailLocation = thumbNailLocation;

        getmChatInteractor().getChatAttachmentSasToken(mCompositeSubscription, fileName, thumbnailFileName,
                mimeType, fileDirectoryFile.length(), new SendChatAttachmentOnFinishedListener() {
                    @Override
                    public void onError(Throwable throwable) {

                        if (throwable instanceof UnauthorizedException) {
                            // refresh token and try again
                            mUserAccountInteractor.refreshAccessToken(mCompositeSubscription,
                                    new RefreshAccessTokenOnFinishedListener() {
                                        @Override
                                        public void onError(Throwable throwable) {
                                            mUserAccountInteractor.signOut();
                                            mChatView.stopLoading();
                                            canUseFeature(false);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // After a refresh the whole request is rebuilt from
                                            // the same paths, so the file name and size are read
                                            // again.
                                            getChatAttachmentSasToken(fileDirectory, finalThumbNailLocation,
                                                    mimeType, message, groupId, attachmentValue, attachmentContentType, parentMessageId, dbMessageId, isResendMessage, trackingId);
                                        }
                                    });
                        } else {
                            // A failure that is not an authorization error marks the local message
                            // failed with no attachments and shows the error.
                            mChatView.updateChatMessageStatus(dbMessageId, new ArrayList<>());
                            showErrorMessage(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(ChatAttachmentResponse chatAttachmentResponse) {

                        // Only a response with a non-empty attachmentId is passed to the view.
                        // Otherwise no view call is made.
                        if (chatAttachmentResponse != null && !TextUtils.isEmpty(chatAttachmentResponse.attachmentId)) {
                            mChatView.uploadAttachment(chatAttachmentResponse, fileDirectory,
                                    finalThumbNailLocation, message, groupId, dbMessageId, isResendMessage, parentMessageId, trackingId);
                        }
                    }
                });
    }


    @Override
    public void updateReceivedChatMessages(ChatItemResponse newMessage) {

        clearUnreadCount();

        FileLog.d("Update received (msgs): status={}", newMessage.status);
        FileLog.d("Update received (msgs): id={}", newMessage.id);
        FileLog.d("Update received (msgs): message={}", newMessage.message);
        FileLog.d("Update received (msgs): direction={}", newMessage.direction);
        // newMessage.sender is dereferenced here, so a message with a null sender throws before it
        // reaches the view.
        FileLog.d("Update received (msgs): user={}:{}", newMessage.sender.username, newMessage.sender.id);
        FileLog.d("Update received (msgs): group={}", newMessage.groupId);

        mChatView.onSocketMessageReceived(newMessage);
    }

    @Override
    public void fetchChatCampaigns() {
        mChatView.startLoading();

        getmChatInteractor().fetchChatCampaigns(mCompositeSubscription,
                new GetChatCampaignsOnFinishedListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        mChatView.stopLoading();
                        mChatView.showHideChatCampaign(null);
                    }

                    @Override
                    public void onSuccess(ChatCampaign chatCampaign) {
                        mChatView.stopLoading();
                        mChatView.showHideChatCampaign(chatCampaign);
                    }
                });
    }

    @Override
    public void fetchChatMessages(String pageNumber, Boolean isDeleted, Boolean isForum) {
        mChatView.startLoading();

        getmChatInteractor().fetchChatItems(mCompositeSubscription, mGroupId, pageNumber, isForum,
                new GetChatItemsOnFinishedListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof UnauthorizedException) {
                            // refresh token and try again
                            mUserAccountInteractor.refreshAccessToken(mCompositeSubscription,
                                    new RefreshAccessTokenOnFinishedListener() {
                                        @Override
                                        public void onError(Throwable throwable) {
                                            // Just as with the profile fetch, a failed refresh
                                            // uses up one of the four retries. Once the counter
                                            // passes 3, the user is signed out and
                                            // canUseFeature(false) decides the next step.
                                            if (fetchChatMessagesAttempt <= 3) {

                                                fetchChatMessagesAttempt++;

                                                fetchChatMessages(pageNumber, isDeleted, isForum);
                                            } else {
                                                mUserAccountInteractor.signOut();
                                                mChatView.stopLoading();
                                                canUseFeature(false);
                                            }
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // A retry after a successful refresh always passes
                                            // isDeleted as false.
                                            fetchChatMessages(pageNumber, false, isForum);
                                        }
                                    });
                        } else {
                            // Network and server errors retry the same page until the shared
                            // counter passes 3, and then the error is shown.
                            if (fetchChatMessagesAttempt <= 3) {
                                fetchChatMessagesAttempt++;
                                fetchChatMessages(pageNumber, isDeleted, isForum);
                            } else {
                                showErrorMessage(throwable);
                            }
                        }

                    }

                    @Override
                    public void onSuccess(ChatsResponse chatsResponse) {
                        fetchChatMessagesAttempt = 0;

                        // The list and the loading indicator are only updated when items came
                        // back. A null response or an empty page only stops loading.
                        if (chatsResponse != null && !chatsResponse.getChatItems().isEmpty()) {
                            List<ChatItemResponse> chatItemResponses = chatsResponse.getChatItems();
                            mChatView.setChatItemList(chatsResponse);
                            mChatView.stopLoading();
                            mChatView.hideLoadingIndicator();
                        } else {
                            mChatView.stopLoading();
                        }

                    }
                });
    }

    @Override
    public void fetchChatThreadMessages(String parentMessageId, String pageNumber, Boolean isDeleted, Boolean isForum) {
        // Stored before the connectivity check, so even while offline any later shared media is
        // sent as a reply to this topic.
        mParentMessageId = parentMessageId;
        // Offline, it returns before loading starts, so nothing on the view changes.
        if (!NetworkUtils.isOnline(App.getAppContext())) {
            return;
        }
        mChatView.startLoading();
        getmChatInteractor().fetchChatThreadItems(mCompositeSubscription, mGroupId, parentMessageId, pageNumber, isForum,
                new GetChatItemsOnFinishedListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof UnauthorizedException) {
                            // refresh token and try again
                            mUserAccountInteractor.refreshAccessToken(mCompositeSubscription,
                                    new RefreshAccessTokenOnFinishedListener() {
                                        @Override
                                        public void onError(Throwable throwable) {
                                            if (fetchChatMessagesAttempt <= 3) {

                                                fetchChatMessagesAttempt++;

                                                fetchChatThreadMessages(parentMessageId, pageNumber, isDeleted, isForum);
                                            } else {
                                                mUserAccountInteractor.signOut();
                                                mChatView.stopLoading();
                                                canUseFeature(false);
                                            }
                                        }

                                        @Override
                                        public void onSuccess() {
                                            fetchChatThreadMessages(parentMessageId, pageNumber, false, isForum);
                                        }
                                    });
                        } else {
                            if (fetchChatMessagesAttempt <= 3) {
                                fetchChatMessagesAttempt++;
                                fetchChatThreadMessages(parentMessageId, pageNumber, isDeleted, isForum);
                            } else {
                                showErrorMessage(throwable);
                            }
                        }

                    }

                    @Override
                    public void onSuccess(ChatsResponse chatsResponse) {
                        fetchChatMessagesAttempt = 0;

                        if (chatsResponse != null && !chatsResponse.getChatItems().isEmpty()) {
                            mChatView.setChatItemList(chatsResponse);
                            mChatView.stopLoading();
                            mChatView.hideLoadingIndicator();
                        } else {
                            mChatView.stopLoading();
                        }

                    }
                });
    }

    @Override
    public void blockUser(String senderId) {

        getmChatInteractor().blockUserRequest(mCompositeSubscription, senderId, new BaseFinishedInterface() {
            @Override
            public void onError(Throwable t) {
                // A null error is ignored. Otherwise the throwable's own message is shown.
                if (t != null) {
                    mChatView.showCmError(t.getMessage());
                }
            }

            @Override
            public void onSuccess() {
                mChatView.refreshChat();
                mChatView.showToast(R.string.cm_block_body);
            }
        });
    }

    @Override
    public void reportUser(ReportUserBody reportUserBody, ChatSenderResponse mSender) {

        getmChatInteractor().reportUserRequest(mChatView.getCompositeSubscription(), reportUserBody,
                new GetReportedUserFinished() {
                    @Override
                    public void onError(Throwable t) {

                        if (t != null) {
                            // The same fixed text is shown whatever the error was; t only has to
                            // be non-null.
                            mChatView.showCmError(App.getAppContext().getString(R.string.unable_to_send_member_report));
                        }
                    }

                    @Override
                    public void onSuccess(ReportedUser reportedUser) {
                        // Passes the result of DateHelper's checkIfReported on the report time, so
                        // the view can tell whether this sender had already been reported.
                        if (reportedUser != null)
                            mChatView.showCmUserSuccess(reportedUser, mSender,
                                    DateHelper.Companion.checkIfReported(reportedUser.getReportedAt()));
                    }

                    // The callback without arguments does nothing here; results arrive only
                    // through the typed onSuccess.
                    @Override
                    public void onSuccess() {

                    }
                });
    }

    @Override
    public void reportContent(ChatItemResponse chatItem, ReportContentBody reportItemRequest, String reason) {

        getmChatInteractor().reportContent(mChatView.getCompositeSubscription(), reportItemRequest,
                new GetContentReportedFinished() {
                    @Override
                    public void onError(Throwable t) {
                        if (t != null) {
                            mChatView.showCmError(App.getAppContext().getString(R.string.unable_to_send_message_report));
                        }
                    }

                    @Override
                    public void onSuccess(ReportedContent response) {
                        if (response != null) {
                            response.setReportedCategoriesString(reason);
                            mChatView.showCmSuccess(response, chatItem);
                        }
                    }

                    @Override
                    public void onSuccess() {

                    }

                });
    }

    /**
     * Converts a null or empty page token to null and returns any other value unchanged.
     */
    private String getNextPageNumber(String nextPage) {
        String nextPageNumber = null;
        try {
            nextPageNumber = (TextUtils.isEmpty(nextPage)) ? null : nextPage;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextPageNumber;
    }

    @Override
    public void canUseFeature(Boolean isDeleted) {

        if (mUserAccountInteractor.isUserSignedIn()) {
            // Page "0" with isForum false, which restarts the thread from its first page.
            fetchChatMessages("0", isDeleted, false);
        } else {
            // ask user to register to start chatting
            mChatView.showRegisterPrompt();
        }
    }


    /**
     * Shared terminal error step: loading is always stopped before the error is shown, so the
     * indicator does not stay on.
     */
    private void showErrorMessage(Throwable error) {
        mChatView.stopLoading();

        mChatView.showErrorMessage(error);
    }


    @Override
    public boolean isChatMessageValid(String message) {

        return !TextUtils.isEmpty(message);
    }


    @Override
    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }


    @Override
    public String getUserId() {


        ApplicationUser appUser = mUserAccountInteractor.getUser();

        return appUser != null ? appUser.id : null;
    }

    @Override
    public int getNumberOfHeaders() {
        return numberOfChatHeaderItem;
    }

    @Override
    public void clearUnreadCount() {
        mSettingsHelper.updateUnreadCount(mGroupId, true);
    }

    @Override
    public void processIncomingMedia(String type) {

    }

    /**
     * Builds a preview bundle from the view's shared-image extra with media type 1 and opens
     * ChatMediaPreviewActivity. The video variant below uses type 4.
     */
    private void processIncomingImage() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_media_uri", mChatView.getStringExtra("extra_shared_image"));
        bundle.putInt("extra_media_type", 1);

        mChatView.transitionTo(ChatMediaPreviewActivity.class, bundle, 2, false);
    }

    private void processIncomingVideo() {
        FileLog.d("processIncomingVideo");
        Bundle bundle = new Bundle();
        bundle.putString("extra_media_uri", mChatView.getStringExtra("extra_shared_video"));
        bundle.putInt("extra_media_type", 4);

        mChatView.transitionTo(ChatMediaPreviewActivity.class, bundle, 2, false);
    }

    /**
     * Shared audio is uploaded directly when its uri can be resolved to a file path. Otherwise the
     * raw uri is handed to the interactor's getAudio.
     */
    private void processIncomingAudio(String groupId) {
        final String audioUri = mChatView.getStringExtra("extra_shared_audio");
        FileLog.d("Shared audio: {}", audioUri);

        // Uri.parse is given the extra directly, so the view must have supplied a non-null
        // extra_shared_audio.
        final String realPath = fileHelper.getFilePath(Uri.parse(audioUri));

        if (realPath != null) {
            FileLog.d("Shared processed audio: {}", realPath);
            // The topic is sent as the parent; the literal "dbMessageId" stands for the local
            // message id, which this path is not given. Each call gets a fresh random UUID as its
            // trackingId.
            sendChatAttachment(
                    realPath,
                    null,
                    "audio/aac",
                    mChatView.getChatTextMessage(),
                    groupId, null,
                    null, mParentMessageId, "dbMessageId", false, UUID.randomUUID().toString());
        } else {
            getmChatInteractor().getAudio(Uri.parse(audioUri), groupId);
        }
    }

    /**
     * Resolves content uris to file paths and saves thumbnail bitmaps for the media paths below.
     */
    private final FileHelper fileHelper;

    @Override
    public void shareImage(String imageUrl) {
        if (imageUrl != null) {
            FileLog.d("Image url: {}", imageUrl);

            mChatView.startLoading();
            getmChatInteractor().getImageUri(imageUrl);
        } else {
            // A null url gets an immediate message, and loading is never started.
            mChatView.showMessage("Error", "no Image url");
        }
    }

    @Override
    public void shareVideo(String videoUrl) {
        // Same flow as shareImage, finishing in onGetVideoUri.
        if (videoUrl != null) {
            FileLog.d("Video url: {}", videoUrl);

            mChatView.startLoading();

            getmChatInteractor().getVideoUri(videoUrl);
        } else {
            mChatView.showMessage("Error", "no Video url");
        }
    }

    @Override
    public void shareAudio(String audioUrl) {
        // Same flow as shareImage, finishing in onGetAudioUri; logged through Timber rather than
        // FileLog.
        if (audioUrl != null) {
            Timber.i("Audio url: %s", audioUrl);

            mChatView.startLoading();
            getmChatInteractor().getAudioUri(audioUrl);
        } else {
            mChatView.showMessage("Error", "no Audio url");
        }
    }

    /**
     * Caption saved by getProcessedImageUri or getProcessedVideoUri and read later by onGetImage
     * or onGetVideo. A second call before the first result arrives overwrites it.
     */
    private String currentMessage;

    @Override
    public void getProcessedImageUri(String imageUri, String caption, String groupId) {
        currentMessage = caption;
        getmChatInteractor().getImage(imageUri, groupId);
    }

    @Override
    public void getProcessedVideoUri(Uri videoUri, String caption, String groupId) {
        currentMessage = caption;
        getmChatInteractor().getVideo(videoUri, groupId);
    }

    @Override
    public void onGetImageUri(Uri imageUri) {
        mChatView.stopLoading();

        if (imageUri != null) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");

            mChatView.startActionIntent(shareIntent, "Share via");

        } else {
            mChatView.showMessage("Error", "Problem processing the image url");
        }
    }

    @Override
    public void onGetVideoUri(Uri videoUri) {
        mChatView.stopLoading();

        if (videoUri != null) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareIntent.setType("video/*");

            mChatView.startActionIntent(shareIntent, "Share via");

        } else {
            mChatView.showMessage("Error", "Problem processing the video url");
        }
    }

    @Override
    public void onGetFileUri(Uri uri) {

    }

    @Override
    public void onGetAudioUri(Uri audioUri) {
        mChatView.stopLoading();

        if (audioUri != null) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
            shareIntent.setType("audio/*");

            mChatView.startActionIntent(shareIntent, "Share via");

        } else {
            mChatView.showMessage("Error", "Problem processing the audio url");
        }
    }

    @Override
    public void onGetFile(String shareFileUri, String groupId, String mimeType) {

    }

    @Override
    public void onGetImage(Uri imageUri, String groupId) {

        if (imageUri != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());

            // The compressed copy, not the original, is what gets uploaded; its path is also what
            // the thumbnail is decoded from.
            String path = Utils.compressImage(imageUri.toString(), appContext);
            // ThumbnailUtils.extractThumbnail scales and centre-crops to exactly 400 by 400
            // pixels, whatever the source aspect ratio.
            Bitmap imageThumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(path), 400, 400);

            // The saved thumbnail's path becomes sendChat's tempFileLocation later on, so a failed
            // send deletes it.
            File thumbnailFile = fileHelper.saveBitmap(imageThumbnail);

            sendChatAttachment(
                    path,
                    thumbnailFile.getAbsolutePath(),
                    "image/jpeg",
                    currentMessage,
                    groupId, null, null, mParentMessageId, "dbMessageId", false, UUID.randomUUID().toString());
        }
    }

    @Override
    public void onGetVideo(String videoUri, String groupId) {
        if (videoUri != null) {
            Timber.i("Video uri: %s", videoUri);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String currentDateandTime = sdf.format(new Date());

            String path = videoUri;

            // When the uri cannot be resolved to a file path, the raw uri string is used both for
            // the thumbnail and for the upload.
            String realPath = fileHelper.getFilePath(Uri.parse(videoUri));

            if (realPath != null) {
                path = realPath;
            }

            // Create the thumbnail
            Bitmap thumbnailBitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
            // The saved frame's path is passed on as the thumbnail, which processSendChat later
            // deletes if the send fails.
            File thumbnailFile = fileHelper.saveBitmap(thumbnailBitmap);

            sendChatAttachment(
                    path,
                    thumbnailFile.getAbsolutePath(),
                    "video/mp4",
                    currentMessage,
                    groupId, null, null, mParentMessageId, "dbMessageId", false, UUID.randomUUID().toString());
        }
    }

    @Override
    public void onGetAudio(String audioUri, String groupId) {
        if (audioUri != null) {
            Timber.i("onGetAudio : %s", audioUri);

            final String realPath = fileHelper.getFilePath(Uri.parse(audioUri));

            sendChatAttachment(
                    realPath != null ? realPath : audioUri,
                    null,
                    "audio/aac",
                    mChatView.getChatTextMessage(),
                    groupId, null,
                    null, mParentMessageId, "dbMessageId", false, UUID.randomUUID().toString());
        }
    }
}
