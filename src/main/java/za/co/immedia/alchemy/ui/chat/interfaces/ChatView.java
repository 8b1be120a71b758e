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

/**
 * View for the main chat screen. Because it returns a FragmentActivity, presenters can reach an
 * Android context through it.
 */
public interface ChatView extends BaseView {

    FragmentActivity getActivity();
    String getStringExtra(String extra);
    void setChatMessageText(String str);
    String getChatTextMessage();

    void setChatItemList(ChatsResponse chatItems);

    /**
     * Eight arguments ending at id. ChatThreadView's version adds likedMessageId after them.
     */
    void uploadAttachment(ChatAttachmentResponse sasKeyData, String mimeType, String fileDataPath, String fileName, String extension, String attachmentId, boolean isProcessed, String id);

    CompositeSubscription getCompositeSubscription();
    void onSocketMessageReceived(ChatItemResponse response);

    void showLoadingIndicator();
    void hideLoadingIndicator();
    void startLoading();
    void stopLoading();
    void showErrorMessage(Throwable throwable);
    void setPaginationValues(String nextPage, String previousPage);

    void removeSharedExtra();

    void refreshChat();

    void setChatUserProfile(ChatUserProfile response);

    /**
     * messageId and error line up with ChatThreadView's success and message by position only.
     */
    void updateChatMessageStatus(String messageId, List<String> error);

    void showHideChatCampaign(ChatCampaign chatCampaign);

    void navigateToLoginScreen();

    void showRegisterPrompt();

    void deleteMessage(ChatItemResponse data);

    void updateChatItemsList(ChatItemResponse chat, String messageID);

    void updateChatItem(String mId);

    void showCmSuccess(ReportedContent data, ChatItemResponse item);

    /**
     * ChatThreadView calls this same slot isBlocked. Check the presenter's call to see which value
     * means blocked.
     */
    void showCmUserSuccess(ReportedUser data, ChatSenderResponse item, boolean unblock);

    void showCmError(String message);

    void removeChatMessageFailed(String mId, ChatItemResponse data);

    void sendReactionToast(String messageId, int position);

    void removeReactionToast(int position);

    void initMessageOptions(ChatItemResponse data);

    void lockMessage(ChatItemResponse data);

    void pinMessage(ChatItemResponse data);

    void showToast(int stringId);
}
