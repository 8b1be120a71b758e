/*
 * Drives the chat screen by turning view actions into ChatInteractor requests and handing each
 * result back to ChatView for display. Many requests share one shape: start loading, call the
 * interactor with the view's subscription container, and on an UnauthorizedException refresh the
 * access token and call the same public method again. Outgoing media moves through a chain: a
 * getProcessed* call stores the caption in currentMessage, the interactor answers through an
 * onGet* callback, that callback calls sendChatAttachment, and a successful upload becomes a
 * SendChatRequest that sendChat and processSendChat post. setGroupId must run before fetching
 * messages, clearing the unread count or handling shared audio, because those read mGroupId.
 */
package za.co.immedia.alchemy.ui.chat;

import android.Manifest;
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

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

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
import za.co.immedia.alchemy.interactors.interfaces.ChatInteractor;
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
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView;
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
import za.co.immedia.alchemy.utils.permissions.PermissionUtils;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.DateHelper;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.helperkit.utils.NetworkUtils;

public class ChatPresenterImpl implements ChatPresenter, ChatInteractorListener {

    /**
     * The view receives most results here and also supplies the subscription container, the
     * activity, intent extras and the text currently typed into the chat box.
     */
    private final ChatView mChatView;
    private final Provider<ChatInteractor> chatInteractorProvider;
    /**
     * Stays null until getmChatInteractor first runs, so other code must reach the interactor only
     * through that method.
     */
    private ChatInteractor mChatInteractor;
    private final UserAccountInteractor mUserAccountInteractor;
    /**
     * Taken once from the view in the constructor and passed to most interactor and token-refresh
     * calls. reportUser and reportContent ask the view for its container again instead of using
     * this field.
     */
    private final CompositeSubscription mCompositeSubscription;
    private final SettingsHelper mSettingsHelper;

    /**
     * Caption saved by the getProcessed* methods and read later as the attachment caption by
     * onGetImage and onGetVideo. onGetAudio and onGetFile read the caption from the view instead.
     */
    private String currentMessage;

    private final Context appContext;
    private final FileHelper fileHelper;
    private final DateFormatHelper dateFormatHelper;
    private final ResourceHelper resourceHelper;

    private final FragmentActivity fragmentActivity;
    private final RxPermissions rxPermissions;

    /**
     * Returns numberOfChatHeaderItem, which is a final field set to 0, so the answer is always 0.
     */
    @Override
    public int getNumberOfHeaders() {
        return numberOfChatHeaderItem;
    }

    /**
     * Null until setGroupId is called. fetchChatMessages, clearUnreadCount and
     * processIncomingMedia's audio branch all read it.
     */
    private String mGroupId;
    private final int numberOfChatHeaderItem = 0;
    private final String lastReadChatDate = "";
    /**
     * Retry budgets for profile and message fetches. Each is reset when its fetch succeeds, so the
     * budget covers failures since the last success.
     */
    private int fetchChatUserProfileAttempt = 0, fetchChatMessagesAttempt = 0;

    /**
     * Reads the subscription container and the activity from the view right away, so the view must
     * already be able to supply both when the presenter is built. RxPermissions is bound to that
     * activity for every later permission request.
     */
    public ChatPresenterImpl(ChatView chatView, Provider<ChatInteractor> chatInteractorProvider,
                             UserAccountInteractor userAccountInteractor, SettingsHelper settingsHelper,
                             Context context, FileHelper fileHelper, DateFormatHelper dateFormatHelper,
                             ResourceHelper resourceHelper) {
        mChatView = chatView;
        this.chatInteractorProvider = chatInteractorProvider;
        mSettingsHelper = settingsHelper;
        mUserAccountInteractor = userAccountInteractor;
        mCompositeSubscription = mChatView.getCompositeSubscription();

        this.appContext = context;
        this.fileHelper = fileHelper;
        this.dateFormatHelper = dateFormatHelper;
        this.resourceHelper = resourceHelper;

        fragmentActivity = mChatView.getActivity();
        rxPermissions = new RxPermissions(fragmentActivity);

    }

    /**
     * Takes an interactor from the Provider on the first call and caches it, so all later calls
     * reuse the same instance and its subscriptions.
     */
    private ChatInteractor getmChatInteractor() {
        if (mChatInteractor == null) {
            mChatInteractor = chatInteractorProvider.get();
        }
        return mChatInteractor;
    }

    /**
     * Only hands the message to the view to show its options. shareMediaType is accepted but not
     * read.
     */
    @Override
    public void copyShareContent(ChatItemResponse msgContent, int shareMediaType) {
        mChatView.initMessageOptions(msgContent);
    }

    /**
     * shareMediaType picks the share path: 1 shares an image, 2 a video and 3 an audio clip. Any
     * other value does nothing, even after permission is granted.
     */
    @Override
    public void shareAttachmentStaright(String mediaUrl, int shareMediaType) {
        // requestEachCombined answers once for both permissions, so the share below runs once.
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        switch (shareMediaType) {
                            case 1:
                                shareImage(mediaUrl);   //sharing image
                                break;

                            case 2:
                                shareVideo(mediaUrl);
                                break;

                            case 3:
                                shareAudio(mediaUrl);
                                break;
                        }
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        // A denial with no rationale to show means the user chose not to be asked
                        // again, so PermissionUtils shows its dialog instead of requesting again.
                        PermissionUtils.showDialog(fragmentActivity);
                    }
                });
    }

    /**
     * Loads the other user's profile with a retry budget held in fetchChatUserProfileAttempt. Both
     * failure branches retry while the counter is at most 3. Starting from 0, failures at counts
     * 0, 1, 2 and 3 each trigger a retry, so the fifth failure in a row ends the attempts.
     */
    @Override
    public void fetchChatUserProfile(String userId) {

        // When offline, it returns before startLoading and without touching the retry counter, so
        // nothing is shown.
        if (!NetworkUtils.isOnline(App.getAppContext())) {
            return;
        }

        mChatView.startLoading();

        getmChatInteractor().fetchChatUserProfile(mCompositeSubscription, userId, new SendChatUserProfileOnFinishedListener() {

            @Override
            public void onError(Throwable throwable) {

                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onError(Throwable throwable) {

                            // A failed refresh uses up the same budget as other errors. Once the
                            // budget is spent, the user is signed out and loading stops, with no
                            // error message.
                            if (fetchChatUserProfileAttempt <= 3) {
                                fetchChatUserProfileAttempt += 1;
                                fetchChatUserProfile(userId);
                            } else {
                                mUserAccountInteractor.signOut();
                                mChatView.stopLoading();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // A successful refresh retries without counting an attempt, so token
                            // renewals do not use up the budget.
                            fetchChatUserProfile(userId);
                        }
                    });
                } else {
                    // After the budget is spent on ordinary errors, showErrorMessage stops loading
                    // and shows the last throwable.
                    if (fetchChatUserProfileAttempt <= 3) {
                        fetchChatUserProfileAttempt += 1;
                        fetchChatUserProfile(userId);
                    } else {
                        showErrorMessage(throwable);
                    }
                }
            }

            @Override
            public void onSuccess(ChatUserProfile chatUserProfile) {
                fetchChatUserProfileAttempt = 0;
                mChatView.stopLoading();
                mChatView.setChatUserProfile(chatUserProfile);
            }
        });
    }

    /**
     * Posts a reaction and, on success, updates the view with the server's copy of the message.
     * Only an UnauthorizedException triggers a token refresh and a resend. Other errors only show
     * the failure toast and do not retry.
     */
    @Override
    public void sendReaction(final String chatId, final String reaction) {
        getmChatInteractor().sendReaction(mCompositeSubscription, chatId, reaction, new ReactionsOnFinishedListener() {

            @Override
            public void onSuccess(ChatItemResponse chatItem) {
                // The success toast uses the reaction returned by the server, not the reaction
                // string that was sent.
                mChatView.sendReactionToast(chatItem.getUserReaction(), R.string.alert_react_success);
                mChatView.updateChatItemsList(chatItem, chatId);
                mChatView.updateChatItem(chatId);
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            // When the refresh fails, the user is signed out and
                            // canUseFeature(false) runs. Depending on isUserSignedIn, that either
                            // reloads page "0" or shows the register prompt.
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
                    // The failure toast shows the reaction the caller asked for, because no server
                    // item exists on this path.
                    mChatView.sendReactionToast(reaction, R.string.alert_react_failed);
                }
            }
        });
    }

    /**
     * Mirrors sendReaction for removal: success refreshes the message from the server's item, and
     * an UnauthorizedException leads to a token refresh followed by the same removal again.
     */
    @Override
    public void deleteReaction(final String chatId) {
        getmChatInteractor().deleteReaction(mCompositeSubscription, chatId, new ReactionsOnFinishedListener() {

            @Override
            public void onSuccess(ChatItemResponse chatItem) {
                mChatView.removeReactionToast(R.string.alert_reaction_removed);
                mChatView.updateChatItemsList(chatItem, chatId);
                mChatView.updateChatItem(chatId);
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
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
                    mChatView.removeReactionToast(R.string.alert_remove_reaction);
                }
            }
        });
    }

    @Override
    public void deleteMessage(final ChatItemResponse deleteItem) {
        mChatView.startLoading();
        // After an UnauthorizedException and a successful refresh the delete is sent again. Other
        // errors stop loading and are shown.
        getmChatInteractor().deleteMessage(mCompositeSubscription, deleteItem.getId(), new DeleteChatOnFinishedListener() {
            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            mChatView.stopLoading();
                            mChatView.showErrorMessage(throwable);
                        }

                        @Override
                        public void onSuccess() {
                            deleteMessage(deleteItem);
                        }
                    });
                } else {
                    mChatView.stopLoading();
                    mChatView.showErrorMessage(throwable);
                }
            }

            // The view receives the item returned by the server, not the deleteItem that was
            // passed in.
            @Override
            public void onSuccess(ChatItemResponse chatItem) {
                mChatView.stopLoading();
                mChatView.deleteMessage(chatItem);
            }
        });
    }

    /**
     * Flips the pin state by sending the opposite of pinItem.isPinned. For example, an item with
     * isPinned true sends false. On success the view gets the original pinItem, not the server's
     * reply.
     */
    @Override
    public void pinMessage(final ChatItemResponse pinItem) {
        mChatView.startLoading();
        getmChatInteractor().pinMessage(mCompositeSubscription, pinItem.getId(), !pinItem.isPinned, new DeleteChatOnFinishedListener() {
            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            mChatView.stopLoading();
                            mChatView.showErrorMessage(throwable);
                        }

                        @Override
                        public void onSuccess() {
                            // The retry reuses the same pinItem, so the flag computed from it is
                            // the same as on the first try.
                            pinMessage(pinItem);
                        }
                    });
                } else {
                    mChatView.stopLoading();
                    mChatView.showErrorMessage(throwable);
                }
            }

            @Override
            public void onSuccess(ChatItemResponse chatItem) {
                mChatView.stopLoading();
                mChatView.pinMessage(pinItem);
            }
        });
    }

    /**
     * Works like pinMessage for the lock flag: it sends the opposite of lockItem.isLocked, retries
     * after a successful token refresh, and gives the view the original lockItem on success.
     */
    @Override
    public void lockMessage(final ChatItemResponse lockItem) {
        mChatView.startLoading();
        getmChatInteractor().lockMessage(mCompositeSubscription, lockItem.getId(), !lockItem.isLocked, new DeleteChatOnFinishedListener() {
            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            mChatView.stopLoading();
                            mChatView.showErrorMessage(throwable);
                        }

                        @Override
                        public void onSuccess() {
                            lockMessage(lockItem);
                        }
                    });
                } else {
                    mChatView.stopLoading();
                    mChatView.showErrorMessage(throwable);
                }
            }

            @Override
            public void onSuccess(ChatItemResponse chatItem) {
                mChatView.stopLoading();
                mChatView.lockMessage(lockItem);
            }
        });
    }

    /**
     * Starts loading and checks the message length before posting. Messages within the limit go
     * straight to processSendChat. Longer ones need the user's confirmation in a dialog first.
     */
    @Override
    public void sendChat(final SendChatRequest sendChatRequest, final String thumbnail, final String dbMessageId, final boolean isResend) {

        mChatView.startLoading();
        final String message = sendChatRequest.message;

        // 16384 characters is the limit. A 20000-character message is cut to its first 16384
        // characters before the dialog opens, so the request stays cut even if the user cancels.
        if (message.length() > 16384) {

            sendChatRequest.message = message.substring(0, 16384);

            // Confirming posts the shortened request. Cancelling only stops loading, and no
            // request is sent.
            DialogInterface.OnClickListener yesClicked = (dialog, which) -> processSendChat(sendChatRequest, thumbnail, dbMessageId, isResend);

            DialogInterface.OnClickListener noClicked = (dialog, which) -> mChatView.stopLoading();

            mChatView.showMessage(
                    resourceHelper.getString(R.string.text_warning),
                    resourceHelper.getString(R.string.sentence_message_too_large),
                    yesClicked, noClicked,
                    resourceHelper.getString(R.string.action_send),
                    resourceHelper.getString(R.string.action_cancel)
            );

        } else {
            processSendChat(sendChatRequest, thumbnail, dbMessageId, isResend);
        }
    }

    /**
     * Posts the message and settles its local record, identified by dbMessageId. isResendMessage
     * decides whether success replaces a failed entry or updates the list entry.
     */
    private void processSendChat(final SendChatRequest sendChatRequest, final String thumbnail, final String dbMessageId, boolean isResendMessage) {
        getmChatInteractor().sendChat(mCompositeSubscription, sendChatRequest, new SendChatOnFinishedListener() {
            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            mUserAccountInteractor.signOut();
                            mChatView.stopLoading();
                            canUseFeature(false);
                        }

                        @Override
                        public void onSuccess() {
                            // The retry goes back through sendChat, not processSendChat. The
                            // message is already at most 16384 characters, so the length dialog
                            // does not open a second time.
                            sendChat(sendChatRequest, thumbnail, dbMessageId, isResendMessage);
                        }
                    });
                } else {
                    // Every failure other than an UnauthorizedException deletes the temporary
                    // thumbnail file, stops loading and marks the local message with its
                    // attachment ids.
                    deleteTempFile(thumbnail);
                    mChatView.stopLoading();

                    // When the request has no attachments array, the status update gets an empty
                    // list.
                    List<String> attachmentIds = new ArrayList<>();
                    if (sendChatRequest.attachments != null) {
                        attachmentIds.addAll(Arrays.asList(sendChatRequest.attachments));
                    }
                    mChatView.updateChatMessageStatus(dbMessageId, attachmentIds);
                    // ConcurrentModificationException, IndexOutOfBoundsException and
                    // IllegalMonitorStateException still update the message status but are not
                    // shown to the user.
                    if (!(throwable instanceof ConcurrentModificationException) &&
                            !(throwable instanceof IndexOutOfBoundsException) &&
                            !(throwable instanceof IllegalMonitorStateException)) {
                        mChatView.showErrorMessage(throwable);
                    }
                }
            }

            @Override
            public void onSuccess(ChatItemResponse chatItem) {
                mChatView.stopLoading();
                // A resend removes the failed local entry in favour of the server item. A first
                // send updates the list entry keyed by dbMessageId.
                if (isResendMessage) {
                    mChatView.removeChatMessageFailed(dbMessageId, chatItem);
                } else {
                    mChatView.updateChatItemsList(chatItem, dbMessageId);
                }
            }
        });
    }

    /**
     * Does nothing for a null or empty path. The boolean returned by delete is ignored, so a
     * missing file is skipped without notice.
     */
    private void deleteTempFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File thumbnailFile = new File(path);
            thumbnailFile.delete();
        }
    }

    /**
     * First uploads the file through the interactor. Then, if an attachment id comes back, it
     * posts a chat message carrying that single id along with the caption, group and trackingId.
     */
    @Override
    public void sendChatAttachment(final String filePath, final String thumbnail, final String contentType,
                                   final String caption, final String groupId, final String attachmentValue, final String attachmentContentType,
                                   final String dbMessageId, final boolean isResend, final String trackingId) {

        // Returns before startLoading when contentType is null or empty, so the view's loading
        // state is left as it was.
        if (contentType == null || contentType.isEmpty()) {
            return;
        }

        mChatView.startLoading();

        getmChatInteractor().sendChatAttachment(mCompositeSubscription, filePath, thumbnail, contentType,
                attachmentValue, attachmentContentType, new SendChatAttachmentOnFinishedListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof UnauthorizedException) {
                            mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                                @Override
                                public void onError(Throwable throwable) {
                                    mUserAccountInteractor.signOut();
                                    mChatView.stopLoading();
                                    canUseFeature(false);
                                }

                                @Override
                                public void onSuccess() {
                                    sendChatAttachment(filePath, thumbnail, contentType,
                                            caption, groupId, attachmentValue, attachmentContentType, dbMessageId, isResend, trackingId);
                                }
                            });
                        } else {
                            // Failures other than an UnauthorizedException mark the local message
                            // with an empty attachment list, then stop loading and show the error.
                            mChatView.updateChatMessageStatus(dbMessageId, new ArrayList<>());
                            showErrorMessage(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(ChatAttachmentResponse chatAttachment) {
                        // The message is posted only when the response exists and has a non-empty
                        // attachmentId. It becomes a one-element id array in a new
                        // SendChatRequest, and sendChat then applies the length check to the
                        // caption.
                        if (chatAttachment != null && !TextUtils.isEmpty(chatAttachment.attachmentId)) {
                            String[] attachmentIds = {chatAttachment.attachmentId};
                            SendChatRequest sendChatRequest = new SendChatRequest(caption, attachmentIds, groupId, trackingId);
                            sendChat(sendChatRequest, thumbnail, dbMessageId, isResend);
                        }
                    }
                });
    }

    /**
     * Asks the interactor for an upload token using only the file name, the thumbnail name, the
     * content type and the byte length. On success the view performs the upload with the full
     * local paths.
     */
    @Override
    public void getChatAttachmentSasToken(final String filePath, final String thumbnail, final String contentType,
                                          final String caption, final String groupId, final String attachmentValue, final String attachmentContentType,
                                          final String dbMessageId, final boolean isResend, final String trackingId,
                                          final long length) {

        if (contentType == null || contentType.isEmpty()) {
            return;
        }

        // Only the last path segment is sent. For example, a filePath of a/b/clip.mp4 sends
        // clip.mp4.
        File attachmentFile = new File(filePath);
        final String filename = attachmentFile.getName();

        // Without a thumbnail path, the thumbnail name is sent as null.
        String thumbnailName = null;
        if (thumbnail != null && !thumbnail.isEmpty()) {
            File thumbnailFile = new File(thumbnail);
            thumbnailName = thumbnailFile.getName();
        }

        mChatView.startLoading();

        getmChatInteractor().getChatAttachmentSasToken(mCompositeSubscription, filename, thumbnailName,
                contentType, length, new SendChatAttachmentOnFinishedListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof UnauthorizedException) {
                            mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                                @Override
                                public void onError(Throwable throwable) {
                                    mUserAccountInteractor.signOut();
                                    mChatView.stopLoading();
                                    canUseFeature(false);
                                }

                                @Override
                                public void onSuccess() {
                                    getChatAttachmentSasToken(filePath, thumbnail, contentType,
                                            caption, groupId, attachmentValue, attachmentContentType, dbMessageId, isResend, trackingId, length);
                                }
                            });
                        } else {
                            mChatView.updateChatMessageStatus(dbMessageId, new ArrayList<>());
                            showErrorMessage(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(ChatAttachmentResponse chatSasToken) {
                        // Control passes to the view only when an attachment id came back. The
                        // view receives every argument it needs to finish the upload and post the
                        // message.
                        if (chatSasToken != null && !TextUtils.isEmpty(chatSasToken.attachmentId)) {
                            mChatView.uploadAttachment(chatSasToken, filePath, thumbnail, caption, groupId, dbMessageId, isResend, trackingId);
                        }
                    }
                });
    }

    /**
     * Handles a message that arrived over the socket. It first clears the unread count for
     * mGroupId, then logs the message fields and forwards the item to the view.
     */
    @Override
    public void updateReceivedChatMessages(ChatItemResponse itemResponse) {
        clearUnreadCount();

        FileLog.d("Update received (msgs): status={}", itemResponse.status);

        FileLog.d("Update received (msgs): id={}", itemResponse.id);

        FileLog.d("Update received (msgs): message={}", itemResponse.message);

        FileLog.d("Update received (msgs): direction={}", itemResponse.direction);

        // itemResponse.sender must be non-null, because its username and id are read for this log
        // line.
        FileLog.d("Update received (msgs): user={}:{}", itemResponse.sender.username, itemResponse.sender.id);

        FileLog.d("Update received (msgs): group={}", itemResponse.groupId);

        mChatView.onSocketMessageReceived(itemResponse);
    }

    /**
     * Loads the current campaign once, with no retry and no token refresh. The view gets either
     * the campaign or null.
     */
    @Override
    public void fetchChatCampaigns() {
        if (!NetworkUtils.isOnline(App.getAppContext())) {
            return;
        }

        mChatView.startLoading();
        getmChatInteractor().fetchChatCampaigns(mCompositeSubscription, new GetChatCampaignsOnFinishedListener() {
            @Override
            public void onError(Throwable throwable) {
                // Any error passes null, which the view uses to hide the campaign area.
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

    /**
     * Loads one page of messages for mGroupId, retrying with fetchChatMessagesAttempt under the
     * same budget rules as fetchChatUserProfile. When the budget runs out after failed refreshes,
     * the user is signed out and canUseFeature(false) runs. When it runs out after ordinary
     * errors, the error is shown.
     */
    @Override
    public void fetchChatMessages(final String nextPageNumber, final Boolean scrollToBottom, final Boolean markAsRead) {

        if (!NetworkUtils.isOnline(App.getAppContext())) {
            return;
        }

        mChatView.startLoading();
        // mGroupId is read at call time, so a page request sent before setGroupId carries a null
        // group.
        getmChatInteractor().fetchChatItems(mCompositeSubscription, mGroupId, nextPageNumber, markAsRead, new GetChatItemsOnFinishedListener() {
            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            if (fetchChatMessagesAttempt <= 3) {
                                fetchChatMessagesAttempt += 1;
                                fetchChatMessages(nextPageNumber, scrollToBottom, markAsRead);
                            } else {
                                mUserAccountInteractor.signOut();
                                mChatView.stopLoading();
                                canUseFeature(false);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // After a successful refresh the reload always passes false for
                            // scrollToBottom, whatever the caller first asked for.
                            fetchChatMessages(nextPageNumber, false, markAsRead);
                        }
                    });
                } else {
                    if (fetchChatMessagesAttempt <= 3) {
                        fetchChatMessagesAttempt += 1;
                        fetchChatMessages(nextPageNumber, scrollToBottom, markAsRead);
                    } else {
                        showErrorMessage(throwable);
                    }
                }
            }

            @Override
            public void onSuccess(final ChatsResponse chatsResponse) {
                fetchChatMessagesAttempt = 0;
                // A null response or an empty page only stops loading. Pages that contain items go
                // to the view whole.
                if (chatsResponse == null || chatsResponse.getChatItems().isEmpty()) {
                    mChatView.stopLoading();
                    return;
                }
                List<ChatItemResponse> itemList = chatsResponse.getChatItems();
                mChatView.setChatItemList(chatsResponse);

            }
        });
    }


    /**
     * Blocks a user. On success the view reloads the chat and shows a confirmation toast.
     */
    @Override
    public void blockUser(String blockedId) {
        getmChatInteractor().blockUserRequest(mCompositeSubscription, blockedId, new BaseFinishedInterface() {
            @Override
            public void onSuccess() {
                mChatView.refreshChat();
                mChatView.showToast(R.string.cm_block_body);
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors show the throwable's own message. A null throwable shows nothing.
                if (throwable != null)
                    mChatView.showCmError(throwable.getMessage());
            }
        });
    }

    /**
     * Sends a user report. On success the view gets the reported user, the sender, and
     * DateHelper's checkIfReported result for the report time. Errors show a fixed string resource
     * rather than the error's own text.
     */
    @Override
    public void reportUser(ReportUserBody reportUserBody, final ChatSenderResponse sender) {
        getmChatInteractor().reportUserRequest(mChatView.getCompositeSubscription(), reportUserBody, new GetReportedUserFinished() {
            @Override
            public void onSuccess(ReportedUser reportedUser) {

                if (reportedUser != null) {
                    mChatView.showCmUserSuccess(reportedUser, sender, DateHelper.Companion.checkIfReported(reportedUser.getReportedAt()));
                }

            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable != null)
                    mChatView.showCmError(App.getAppContext().getString(R.string.unable_to_send_member_report));
            }

            // The listener also has a no-argument success callback. Only the typed onSuccess above
            // acts on a result, so this one does nothing.
            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Sends a content report. The categories string the caller passed in is attached to the
     * server's ReportedContent before the view shows it next to the reported message.
     */
    @Override
    public void reportContent(final ChatItemResponse chatItemResponse, ReportContentBody reportContentBody, final String reportedCategories) {
        getmChatInteractor().reportContent(mChatView.getCompositeSubscription(), reportContentBody, new GetContentReportedFinished() {
            @Override
            public void onError(Throwable throwable) {
                if (throwable != null)
                    mChatView.showCmError(App.getAppContext().getString(R.string.unable_to_send_message_report));
            }

            @Override
            public void onSuccess(ReportedContent reportedContent) {
                if (reportedContent != null) {
                    reportedContent.setReportedCategoriesString(reportedCategories);
                    mChatView.showCmSuccess(reportedContent, chatItemResponse);
                }
            }

            @Override
            public void onSuccess() {

            }
        });
    }


    /**
     * Turns null or empty input into null and returns any other value unchanged. For example, ""
     * gives null and "3" gives "3".
     */
    private String getNextPageNumber(String nextPageNumber) {
        String nextPage = null;
        try {
            nextPage = TextUtils.isEmpty(nextPageNumber) ? null : nextPageNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nextPage;
    }

    /**
     * Signed-in users get page "0" reloaded with markAsRead false and the caller's scrollToBottom.
     * Everyone else gets the register prompt.
     */
    @Override
    public void canUseFeature(Boolean scrollToBottom) {
        if (mUserAccountInteractor.isUserSignedIn()) {
            fetchChatMessages("0", scrollToBottom, false);
        } else {
            mChatView.showRegisterPrompt();
        }
    }

    /**
     * Error paths route through here so that loading always stops before the error is shown.
     */
    private void showErrorMessage(Throwable throwable) {
        mChatView.stopLoading();
        mChatView.showErrorMessage(throwable);
    }

    /**
     * Only null and "" are rejected. TextUtils.isEmpty does not trim, so a message of only spaces
     * counts as valid.
     */
    @Override
    public boolean isChatMessageValid(String message) {
        return !TextUtils.isEmpty(message);
    }

    @Override
    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Returns null when no user is stored, so callers must handle a missing id.
     */
    @Override
    public String getUserId() {
        ApplicationUser applicationUser = mUserAccountInteractor.getUser();
        if (applicationUser != null) {
            return applicationUser.id;
        } else {
            return null;
        }
    }

    /**
     * Resets the stored unread count for mGroupId by passing true to the settings helper.
     */
    @Override
    public void clearUnreadCount() {
        mSettingsHelper.updateUnreadCount(mGroupId, true);
    }

    /**
     * Handles media shared into the app from outside. After storage permission is granted, the
     * type string picks one of the three handlers, and an unrecognised type does nothing.
     */
    @Override
    public void processIncomingMedia(String type) {
        // As with sharing, requestEachCombined answers once, so the switch runs once.
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        switch (type) {
                            case "extra_shared_image":
                                processIncomingImage();
                                break;
                            case "extra_shared_video":
                                processIncomingVideo();
                                break;
                            case "extra_shared_audio":
                                processIncomingAudio(mGroupId);
                                break;
                        }
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        PermissionUtils.showDialog(fragmentActivity);
                    }
                });
    }

    /**
     * Reads the shared image URI from the view's intent extras and opens the media preview screen
     * with media type 1 and request code 2.
     */
    private void processIncomingImage() {
        Bundle imageBundle = new Bundle();
        imageBundle.putString("extra_media_uri", mChatView.getStringExtra("extra_shared_image"));
        imageBundle.putInt("extra_media_type", 1);
        mChatView.transitionTo(ChatMediaPreviewActivity.class, imageBundle, 2, false);
    }

    /**
     * Does the same as the image path but uses media type 4 and also passes any shared text as the
     * caption.
     */
    private void processIncomingVideo() {
        FileLog.d("processIncomingVideo");
        Bundle videoBundle = new Bundle();
        videoBundle.putString("extra_media_uri", mChatView.getStringExtra("extra_shared_video"));
        videoBundle.putString("extra_caption_text", mChatView.getStringExtra("extra_shared_text"));
        videoBundle.putInt("extra_media_type", 4);
        mChatView.transitionTo(ChatMediaPreviewActivity.class, videoBundle, 2, false);
    }

    /**
     * If the shared URI resolves to a local file path, it is sent right away as audio/aac with the
     * typed text as caption. Otherwise the interactor's getAudio takes over.
     */
    private void processIncomingAudio(String groupId) {
        String audioUrl = mChatView.getStringExtra("extra_shared_audio");
        FileLog.d("Shared audio: {}", audioUrl);
        String filePath = fileHelper.getFilePath(Uri.parse(audioUrl));
        if (filePath != null) {
            FileLog.d("Shared processed audio: {}", filePath);
            sendChatAttachment(filePath, null, "audio/aac", mChatView.getChatTextMessage(),
                    groupId, null, null, "", false, UUID.randomUUID().toString());
        } else {
            getmChatInteractor().getAudio(Uri.parse(audioUrl), groupId);
        }
    }

    /**
     * A non-null URL starts loading and asks the interactor to prepare a shareable URI.
     * onGetImageUri in this class stops loading and opens the share sheet. A null URL shows an
     * error and starts no loading.
     */
    @Override
    public void shareImage(String imageUrl) {
        if (imageUrl != null) {
            FileLog.d("Image url: {}", imageUrl);
            mChatView.startLoading();
            getmChatInteractor().getImageUri(imageUrl);
        } else {
            mChatView.showMessage("Error", "no Image url");
        }
    }

    /**
     * Same flow as shareImage, for video. onGetVideoUri stops the loading started here.
     */
    @Override
    public void shareVideo(String videoUrl) {
        if (videoUrl != null) {
            FileLog.d("Video url: {}", videoUrl);
            mChatView.startLoading();
            getmChatInteractor().getVideoUri(videoUrl);
        } else {
            mChatView.showMessage("Error", "no Video url");
        }
    }

    /**
     * Same flow as shareImage, for audio. onGetAudioUri stops the loading started here.
     */
    @Override
    public void shareAudio(String audioUrl) {
        if (audioUrl != null) {
            Timber.i("Audio url: %s", audioUrl);
            mChatView.startLoading();
            getmChatInteractor().getAudioUri(audioUrl);
        } else {
            mChatView.showMessage("Error", "no Audio url");
        }
    }

    /**
     * Saves the caption in currentMessage before asking the interactor for the image, so
     * onGetImage can attach it later.
     */
    @Override
    public void getProcessedImageUri(String imageUrl, String message, String groupId) {
        currentMessage = message;
        getmChatInteractor().getImage(imageUrl, groupId);
    }

    /**
     * Saves the caption for onGetVideo before handing the video URI to the interactor.
     */
    @Override
    public void getProcessedVideoUri(Uri videoUri, String message, String groupId) {
        currentMessage = message;
        getmChatInteractor().getVideo(videoUri, groupId);
    }

    /**
     * Saves the caption in currentMessage, but onGetAudio reads its caption from the view and does
     * not use the saved one.
     */
    @Override
    public void getProcessedAudioUri(Uri audioUri, String message, String groupId) {
        currentMessage = message;
        getmChatInteractor().getAudio(audioUri, groupId);
    }

    /**
     * Saves the caption as the other getProcessed methods do. onGetFile takes its caption from the
     * view instead.
     */
    @Override
    public void getProcessedFileUri(Uri uri, String message, String groupId, String mimeType) {
        currentMessage = message;
        getmChatInteractor().getFile(uri, groupId, mimeType);
    }

    @Override
    public void onGetImageUri(Uri uri) {
        mChatView.stopLoading();
        if (uri != null) {
            //start share intent
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            mChatView.startActionIntent(share, "Share via");
        } else {
            mChatView.showMessage("Error", "Problem processing the image url");
        }
    }

    @Override
    public void onGetVideoUri(Uri uri) {
        mChatView.stopLoading();
        if (uri != null) {
            //start share intent
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("video/*");
            mChatView.startActionIntent(share, "Share via");
        } else {
            mChatView.showMessage("Error", "Problem processing the video url");
        }
    }

    @Override
    public void onGetAudioUri(Uri uri) {
        mChatView.stopLoading();
        if (uri != null) {
            //start share intent
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("audio/*");
            mChatView.startActionIntent(share, "Share via");
        } else {
            mChatView.showMessage("Error", "Problem processing the audio url");
        }
    }

    @Override
    public void onGetFileUri(Uri uri) {
        mChatView.stopLoading();
        if (uri != null) {
            //start share intent
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("application/*");
            mChatView.startActionIntent(share, "Share via");
        } else {
            mChatView.showMessage("Error", "Problem processing the file url");
        }
    }

    /**
     * Compresses the picked image, builds a thumbnail from it and sends both as an image/jpeg
     * attachment, with currentMessage as the caption. A null URI does nothing.
     */
    @Override
    public void onGetImage(Uri uri, String groupId) {

        String imagePath;

        if (uri != null) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

            // The compressed copy is the file that gets uploaded, and the thumbnail is decoded
            // from that same copy.
            String compressedImagePath = Utils.compressImage(uri.toString(), appContext);
            final Bitmap bitmap = BitmapFactory.decodeFile(compressedImagePath);
            // extractThumbnail scales and centre-crops the bitmap to exactly 400 by 400 pixels.
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 400, 400);
            imagePath = compressedImagePath;

            String thumbnailPath = fileHelper.saveBitmap(thumbnail).getAbsolutePath();
            // An empty dbMessageId, isResend false and a fresh random trackingId mark this as a
            // new send with no local record yet.
            sendChatAttachment(imagePath, thumbnailPath, "image/jpeg", currentMessage,
                    groupId, null, null, "", false, UUID.randomUUID().toString());
        }
    }

    /**
     * Sends a picked video as video/mp4, with a full-screen-size frame as its thumbnail and
     * currentMessage as the caption.
     */
    @Override
    public void onGetVideo(String uri, String groupId) {
        String videoPath;

        if (uri != null) {
            Timber.i("Video uri: %s", uri);
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

            videoPath = fileHelper.getFilePath(Uri.parse(uri));
            // When the URI cannot be resolved to a file path, the raw URI string is used both for
            // the thumbnail and for the upload.
            if (videoPath == null) {
                videoPath = uri;
            }
            final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            String thumbnailPath = fileHelper.saveBitmap(bitmap).getAbsolutePath();
            sendChatAttachment(videoPath, thumbnailPath, "video/mp4", currentMessage,
                    groupId, null, null, "", false, UUID.randomUUID().toString());
        }
    }

    /**
     * Sends the audio as audio/aac with no thumbnail. It uses the resolved file path when there is
     * one and the raw URI string otherwise.
     */
    @Override
    public void onGetAudio(String uri, String groupId) {
        if (uri != null) {
            Timber.i("onGetAudio : %s", uri);
            String audioPath = fileHelper.getFilePath(Uri.parse(uri));
            String processedUri = audioPath != null ? audioPath : uri;
            sendChatAttachment(processedUri, null, "audio/aac", mChatView.getChatTextMessage(),
                    groupId, null, null, "", false, UUID.randomUUID().toString());
        }
    }

    /**
     * Sends any file with the caller's MIME type, resolving the path the same way as onGetAudio. A
     * null or empty mimeType makes sendChatAttachment return without sending.
     */
    @Override
    public void onGetFile(String uri, String groupId, String mimeType) {
        if (uri != null) {
            Timber.i("onGetFile : %s", uri);
            String filePath = fileHelper.getFilePath(Uri.parse(uri));
            String processedUri = filePath != null ? filePath : uri;
            sendChatAttachment(processedUri, null, mimeType, mChatView.getChatTextMessage(),
                    groupId, null, null, "", false, UUID.randomUUID().toString());
        }
    }
}
