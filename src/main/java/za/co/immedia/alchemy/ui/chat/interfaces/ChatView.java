/*
 * Declares what the main chat screen supplies to and shows for its presenter. This is the same
 * callback set as ChatThreadView plus getActivity, lockMessage and pinMessage, with no
 * parentMessageId on uploadAttachment. Send and status calls are tied together by dbMessageId,
 * which passes from the presenter's send methods to uploadAttachment, updateChatMessageStatus and
 * removeChatMessageFailed.
 */
package za.co.immedia.alchemy.ui.chat.interfaces;

import androidx.fragment.app.FragmentActivity;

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

public interface ChatView extends BaseView {

    /**
     * Only this view exposes its FragmentActivity. ChatThreadView has no such accessor.
     */
    FragmentActivity getActivity();
    String getStringExtra(String extra);
    void setChatMessageText(String str);
    String getChatTextMessage();

    void setChatItemList(ChatsResponse chatsResponse);

    /**
     * Eight arguments ending at trackingId. ChatThreadView's version adds parentMessageId before
     * trackingId.
     */
    void uploadAttachment(ChatAttachmentResponse chatAttachmentResponse, String fileDir, String thumbnailDir, String caption, String groupId, String dbMessageId, boolean isResend, String trackingId);

    /**
     * Returns an RxJava CompositeSubscription, the container whose members are unsubscribed
     * together.
     */
    CompositeSubscription getCompositeSubscription();
    void onSocketMessageReceived(ChatItemResponse response);

    void showLoadingIndicator();
    void hideLoadingIndicator();
    void startLoading();
    void stopLoading();
    void showErrorMessage(Throwable throwable);
    /**
     * Page values are Strings, matching the pageNumber parameter of
     * ChatPresenter.fetchChatMessages.
     */
    void setPaginationValues(String nextPage, String previousPage);

    void removeSharedExtra();

    void refreshChat();

    void setChatUserProfile(ChatUserProfile response);

    void updateChatMessageStatus(String dbMessageId, List<String> attachmentIds);

    void showHideChatCampaign(ChatCampaign chatCampaign);

    void navigateToLoginScreen();

    void showRegisterPrompt();

    /**
     * Shares its name with ChatPresenter.deleteMessage and takes the same ChatItemResponse type.
     */
    void deleteMessage(ChatItemResponse data);

    void updateChatItemsList(ChatItemResponse chat, String messageID);

    void updateChatItem(String mId);

    void showCmSuccess(ReportedContent data, ChatItemResponse item);

    /**
     * previouslyReported separates a first report of the user from a repeat within one callback.
     */
    void showCmUserSuccess(ReportedUser data, ChatSenderResponse item, boolean previouslyReported);

    void showCmError(String message);

    void removeChatMessageFailed(String mId, ChatItemResponse data);

    /**
     * A reaction being sent carries both message id and position. Removal carries only the
     * position.
     */
    void sendReactionToast(String messageId, int position);

    void removeReactionToast(int position);

    void initMessageOptions(ChatItemResponse data);

    /**
     * lockMessage and pinMessage mirror the ChatPresenter methods of the same names. Neither
     * exists on ChatThreadView.
     */
    void lockMessage(ChatItemResponse data);

    void pinMessage(ChatItemResponse data);

    void showToast(int stringId);
}
