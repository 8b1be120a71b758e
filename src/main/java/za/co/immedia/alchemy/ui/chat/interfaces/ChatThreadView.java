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

/**
 * View driven by a thread presenter. Unlike ChatView, it exposes no getActivity, lockMessage or
 * pinMessage.
 */
public interface ChatThreadView extends BaseView {

    String getStringExtra(String extra);
    void setChatMessageText(String text);
    void setChatItemList(ChatsResponse chatItems);

    CompositeSubscription getCompositeSubscription();
    String getChatTextMessage();
    /**
     * The first eight slots match ChatView's uploadAttachment in order. The trailing
     * likedMessageId exists only here.
     */
    void uploadAttachment(ChatAttachmentResponse sasKeyData, String mimeType, String fileDataPath, String fileName, String extension, String attachmentId, boolean isProcessed, String id, String likedMessageId);
    void onSocketMessageReceived(ChatItemResponse chatItemResponse);

    void showLoadingIndicator();
    void hideLoadingIndicator();
    void startLoading();
    void stopLoading();
    void showErrorMessage(Throwable throwable);
    void setPaginationValues(String nextPage, String previousPage);
    void refreshChat();

    void removeSharedExtra();

    void setChatUserProfile(ChatUserProfile response);

    /**
     * The first argument is named success here but messageId in ChatView, so go by position, not
     * by name.
     */
    void updateChatMessageStatus(String success, List<String> message);

    void showHideChatCampaign(ChatCampaign campaignFetch);

    void navigateToLoginScreen();
    void showRegisterPrompt();

    void deleteMessage(ChatItemResponse chatItemResponse);

    void updateChatItemsList(ChatItemResponse chatItem, String chatMessageId);

    void updateChatItem(String mId);

    void showCmSuccess(ReportedContent reportContentResponse, ChatItemResponse chatItemResponse);

    /**
     * This flag is named isBlocked here and unblock in ChatView. Take its meaning from the
     * presenter's call, not from either name.
     */
    void showCmUserSuccess(ReportedUser reportUserResponse, ChatSenderResponse chatSenderResponse, boolean isBlocked);

    void showCmError(String message);

    void removeChatMessageFailed(String failed, ChatItemResponse chatItemResponse);

    void sendReactionToast(String messageId, int position);

    void removeReactionToast(int position);

    void initMessageOptions(ChatItemResponse item);

    void showToast(int copied);
}
