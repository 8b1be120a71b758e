/*
 * Loads the dial board items into a DialBoardView. The public getDialBoardItems shows the loading
 * indicator and starts the private load. That load asks DialBoardInteractor for the items under
 * the view's CompositeSubscription and hands them to the view on success. An UnauthorizedException
 * while retry is allowed triggers a token refresh through UserAccountInteractor and one more load
 * with retry off. Every other failure goes through showError, which hides the indicator before
 * showing the error.
 */
package za.co.immedia.alchemy.ui.dialboard.interfaces;

import java.util.List;

import za.co.immedia.alchemy.exceptions.UnauthorizedException;
import za.co.immedia.alchemy.interactors.interfaces.DialBoardInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.interactors.listeners.RefreshAccessTokenOnFinishedListener;
import za.co.immedia.alchemy.models.dialboard.DialBoardItem;
import za.co.immedia.alchemy.ui.dialboard.listeners.DialBoardItemsOnFinishedListener;

/**
 * Loads the dial board for the fragment or popup window. A 401 from a signed-in user's call
 * refreshes the access token and loads once more.
 */
public class DialBoardPresenterImpl implements DialBoardPresenter {

    private final DialBoardView mDialBoardView;
    private final DialBoardInteractor mDialBoardInteractor;
    private final UserAccountInteractor mUserAccountInteractor;

    public DialBoardPresenterImpl(DialBoardView dialBoardView, DialBoardInteractor dialBoardInteractor,
                                  UserAccountInteractor userAccountInteractor) {
        this.mDialBoardView = dialBoardView;
        this.mDialBoardInteractor = dialBoardInteractor;
        this.mUserAccountInteractor = userAccountInteractor;
    }

    @Override
    public void getDialBoardItems() {
        mDialBoardView.showLoadingIndicator();
        // The retry flag is the sign-in state, read once when the load starts.
        getDialBoardItems(mUserAccountInteractor.isUserSignedIn());
    }

    private void getDialBoardItems(boolean retryOnUnauthorized) {
        mDialBoardInteractor.getDialBoardItems(mDialBoardView.getCompositeSubscription(), new DialBoardItemsOnFinishedListener() {
            @Override
            public void onSuccess(List<DialBoardItem> dialBoardItems) {
                mDialBoardView.hideLoadingIndicator();
                mDialBoardView.setDialBoardItems(dialBoardItems);
            }

            @Override
            public void onError(Throwable throwable) {
                // Example: a signed-in user's load fails with UnauthorizedException, so the token
                // is refreshed and the load runs again with false; a second failure of any kind
                // then goes straight to showError.
                if (retryOnUnauthorized && throwable instanceof UnauthorizedException) {
                    mUserAccountInteractor.refreshAccessToken(mDialBoardView.getCompositeSubscription(), new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onSuccess() {
                            getDialBoardItems(false);
                        }

                        @Override
                        public void onError(Throwable refreshError) {
                            // A failed refresh shows the original load error, not refreshError.
                            showError(throwable);
                        }
                    });
                } else {
                    showError(throwable);
                }
            }
        });
    }

    private void showError(Throwable throwable) {
        mDialBoardView.hideLoadingIndicator();
        mDialBoardView.showError(throwable);
    }
}
