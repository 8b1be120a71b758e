/*
 * Declares what a thread chat screen must supply to and show for its presenter: intent extras and
 * the typed text, message lists and page values, loading states, attachment uploads, and results
 * of moderation, reaction and deletion calls. It differs from ChatView by lacking getActivity,
 * lockMessage and pinMessage. Its uploadAttachment also carries parentMessageId, matching the
 * parentMessageId slot of ChatThreadPresenter's attachment methods.
 */
package za.co.immedia.alchemy.ui.chat.interfaces;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse;
import za.co.immedia.alchemy.models.chat.ChatCampaign;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.ChatSenderResponse;
import za.co.immedia.alchemy.models.chat.ChatsResponse;
import za.co.immedia.alchemy.models.contentmoderation.ReportedContent;
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser;
import za.co.immedia.alchemy.models.user.ChatUserProfile;
import za.co.immedia.alchemy.ui.base.interfaces.BaseView;

public interface ChatThreadView extends BaseView {

    String getStringExtra(String extra);
    void setChatMessageText(String text);
    void setChatItemList(ChatsResponse chatsResponse);

    /**
     * Returns an RxJava CompositeSubscription. Subscriptions added to it are all unsubscribed when
     * the container is unsubscribed.
     */
    CompositeSubscription getCompositeSubscription();
    String getChatTextMessage();
    /**
     * The first seven slots match ChatView's uploadAttachment in order. parentMessageId, before
     * trackingId, exists only here.
     */
    void uploadAttachment(ChatAttachmentResponse chatAttachmentResponse, String fileDir, String thumbnailDir, String caption, String groupId, String dbMessageId, boolean isResend, String parentMessageId, String trackingId);
    void onSocketMessageReceived(ChatItemResponse chatItemResponse);

    /**
     * Two separate pairs, show/hide indicator and start/stop loading, are declared. Nothing on
     * this interface ties one pair to the other.
     */
    void showLoadingIndicator();
    void hideLoadingIndicator();
    void startLoading();
    void stopLoading();
    void showErrorMessage(Throwable throwable);
    /**
     * Both page values are Strings, the type the presenter fetch methods take as pageNumber.
     */
    void setPaginationValues(String nextPage, String previousPage);
    void refreshChat();

    void removeSharedExtra();

    void setChatUserProfile(ChatUserProfile response);

    /**
     * Keyed by the same dbMessageId that the presenter's send methods receive, with the list of
     * attachment ids for that message.
     */
    void updateChatMessageStatus(String dbMessageId, List<String> attachmentIds);

    void showHideChatCampaign(ChatCampaign campaignFetch);

    void navigateToLoginScreen();
    void showRegisterPrompt();

    void deleteMessage(ChatItemResponse chatItemResponse);

    void updateChatItemsList(ChatItemResponse chatItem, String chatMessageId);

    void updateChatItem(String mId);

    void showCmSuccess(ReportedContent reportContentResponse, ChatItemResponse chatItemResponse);

    /**
     * previouslyReported lets one callback cover both a new report and a repeated report of the
     * same user.
     */
    void showCmUserSuccess(ReportedUser reportUserResponse, ChatSenderResponse chatSenderResponse, boolean previouslyReported);

    void showCmError(String message);

    /**
     * Receives both the dbMessageId and the item, so the view can locate the failed message by
     * either.
     */
    void removeChatMessageFailed(String dbMessageId, ChatItemResponse chatItemResponse);

    /**
     * Sending a reaction identifies the message by id and list position. Removing one takes only
     * the position.
     */
    void sendReactionToast(String messageId, int position);

    void removeReactionToast(int position);

    void initMessageOptions(ChatItemResponse item);

    void showToast(int stringId);
}
