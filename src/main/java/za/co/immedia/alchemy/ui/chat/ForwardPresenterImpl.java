/*
 * Presenter behind the forward screen: it validates message text, sends a SendChatRequest through
 * the ForwardInteractor, and reports loading, success, errors and register prompts to the
 * ForwardView. The public sendChat enters a private overload with a retry flag set. An
 * UnauthorizedException while the flag is set triggers one access-token refresh and then a second
 * send with the flag cleared. A repeated authorization failure is therefore shown as an error
 * instead of looping. Both interactor calls are tied to the view's composite subscription.
 */
package za.co.immedia.alchemy.ui.chat;

import android.text.TextUtils;

import za.co.immedia.alchemy.exceptions.UnauthorizedException;
import za.co.immedia.alchemy.interactors.interfaces.ForwardInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.interactors.listeners.RefreshAccessTokenOnFinishedListener;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardPresenter;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardView;
import za.co.immedia.alchemy.ui.chat.listeners.SendChatOnFinishedListener;
import za.co.immedia.alchemy.utils.ResourceHelper;

/**
 * Sends the forwarded message. A signed-out user is asked to register; an expired token is
 * refreshed once and the send repeated.
 */
public class ForwardPresenterImpl implements ForwardPresenter {

    private final ForwardView mForwardView;
    private final ResourceHelper resourceHelper;
    private final UserAccountInteractor mUserAccountInteractor;
    private final ForwardInteractor mForwardInteractor;

    public ForwardPresenterImpl(ForwardView forwardView, ResourceHelper resourceHelper,
                                UserAccountInteractor userAccountInteractor, ForwardInteractor forwardInteractor) {
        mForwardView = forwardView;
        this.resourceHelper = resourceHelper;
        mUserAccountInteractor = userAccountInteractor;
        mForwardInteractor = forwardInteractor;
    }

    @Override
    public boolean isChatMessageValid(String message) {
        // TextUtils.isEmpty rejects both null and a zero-length string; a message made only of
        // spaces still passes.
        return !TextUtils.isEmpty(message);
    }

    @Override
    public void sendChat(final SendChatRequest sendChatRequest) {
        sendChat(sendChatRequest, true);
    }

    /**
     * The sign-in check runs on every attempt, including the retry, and it returns before
     * startLoading, so no stopLoading is owed on that path.
     */
    private void sendChat(final SendChatRequest sendChatRequest, final boolean canRetry) {
        if (!mUserAccountInteractor.isUserSignedIn()) {
            mForwardView.showRegisterPrompt();
            return;
        }
        mForwardView.startLoading();
        mForwardInteractor.sendChat(mForwardView.getCompositeSubscription(), sendChatRequest, new SendChatOnFinishedListener() {
            @Override
            public void onSuccess(ChatItemResponse response) {
                mForwardView.stopLoading();
                mForwardView.onSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                // Only the first attempt may refresh. On the retry canRetry is false, so a second
                // UnauthorizedException falls to the else branch and is shown as an error.
                if (throwable instanceof UnauthorizedException && canRetry) {
                    mUserAccountInteractor.refreshAccessToken(mForwardView.getCompositeSubscription(), new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onSuccess() {
                            // Loading is still on from the first attempt; the retry calls
                            // startLoading again, and its own callbacks stop it.
                            sendChat(sendChatRequest, false);
                        }

                        @Override
                        public void onError(Throwable error) {
                            // A failed refresh ends the session: the user is signed out, loading
                            // stops, and the register prompt is shown instead of an error message.
                            mUserAccountInteractor.signOut();
                            mForwardView.stopLoading();
                            mForwardView.showRegisterPrompt();
                        }
                    });
                } else {
                    mForwardView.stopLoading();
                    mForwardView.showErrorMessage(throwable);
                }
            }
        });
    }
}
