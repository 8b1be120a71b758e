/*
 * Each public call starts its private twin with retry allowed. The interactor reports back through
 * a listener: success updates the view, and any failure goes to onCallFailed. There, an
 * UnauthorizedException on the first try refreshes the token through the account interactor. If
 * the refresh succeeds, the same call runs again with retry off, so at most one retry happens. All
 * work is added to the CompositeSubscription passed in, which this class never clears.
 */
package za.co.immedia.alchemy.ui.contact;

import retrofit.client.Response;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.exceptions.UnauthorizedException;
import za.co.immedia.alchemy.interactors.interfaces.PanicButtonInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.interactors.listeners.RefreshAccessTokenOnFinishedListener;
import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonPresenter;
import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonView;
import za.co.immedia.alchemy.ui.contact.listeners.PanicAlertOnFinishedListener;

/**
 * Raises, withdraws and reads the signed-in user's panic alert. A 401 refreshes the access token
 * and repeats the call once.
 */
public class PanicButtonPresenterImpl implements PanicButtonPresenter {

    private final PanicButtonView mPanicButtonView;
    private final PanicButtonInteractor mPanicButtonInteractor;
    private final UserAccountInteractor mUserAccountInteractor;
    /**
     * Owned by the caller. Every request and every token refresh is added here, so clearing it
     * cancels them all.
     */
    private final CompositeSubscription mCompositeSubscription;

    public PanicButtonPresenterImpl(PanicButtonView panicButtonView,
                                    PanicButtonInteractor panicButtonInteractor,
                                    UserAccountInteractor userAccountInteractor,
                                    CompositeSubscription compositeSubscription) {
        this.mPanicButtonView = panicButtonView;
        this.mPanicButtonInteractor = panicButtonInteractor;
        this.mUserAccountInteractor = userAccountInteractor;
        this.mCompositeSubscription = compositeSubscription;
    }

    @Override
    public boolean isUserSignedIn() {
        return mUserAccountInteractor.isUserSignedIn();
    }

    @Override
    public void activatePanicAlert() {
        activatePanicAlert(true);
    }

    /**
     * retryOnUnauthorized is true only on the first attempt. The retry lambda passes false, so a
     * second UnauthorizedException ends in the error message.
     */
    private void activatePanicAlert(boolean retryOnUnauthorized) {
        mPanicButtonInteractor.activatePanicAlert(mCompositeSubscription, new PanicAlertOnFinishedListener() {
            @Override
            public void onSuccess(Response response) {
                mPanicButtonView.setPanicStatusActivate(true);
            }

            @Override
            public void onError(Throwable throwable) {
                // The fail path shows the original call's message, even when it was the token
                // refresh that failed.
                onCallFailed(throwable, retryOnUnauthorized, () -> activatePanicAlert(false),
                        () -> mPanicButtonView.setErrorMessageOnFail(throwable.getMessage()));
            }
        });
    }

    @Override
    public void deletePanicAlert() {
        deletePanicAlert(true);
    }

    private void deletePanicAlert(boolean retryOnUnauthorized) {
        mPanicButtonInteractor.deletePanicAlert(mCompositeSubscription, new PanicAlertOnFinishedListener() {
            @Override
            public void onSuccess(Response response) {
                // The view receives false here, meaning no alert remains raised once the
                // withdrawal succeeds.
                mPanicButtonView.setPanicStatusDelete(false);
            }

            @Override
            public void onError(Throwable throwable) {
                onCallFailed(throwable, retryOnUnauthorized, () -> deletePanicAlert(false),
                        () -> mPanicButtonView.setErrorMessageOnFail(throwable.getMessage()));
            }
        });
    }

    @Override
    public void getPanicAlert() {
        getPanicAlert(true);
    }

    private void getPanicAlert(boolean retryOnUnauthorized) {
        mPanicButtonInteractor.getPanicAlert(mCompositeSubscription, new PanicAlertOnFinishedListener() {
            // Any success status other than 200 is shown as no alert raised.
            @Override
            public void onSuccess(Response response) {
                // 200 carries the raised alert; 204 means there is none.
                mPanicButtonView.setPanicStatus(response.getStatus() == 200);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed status read has its own view callback and carries no message.
                onCallFailed(throwable, retryOnUnauthorized, () -> getPanicAlert(false),
                        mPanicButtonView::getPanicStatusFail);
            }
        });
    }

    /**
     * On a first 401 the access token is refreshed and the call repeated; anything else, or a
     * failed refresh, is reported through fail.
     */
    private void onCallFailed(Throwable throwable, boolean retryOnUnauthorized, Runnable retry, Runnable fail) {
        // Example: an UnauthorizedException on the first try passes this check and refreshes the
        // token. The same error on the retry, or any other error, runs fail at once.
        if (!retryOnUnauthorized || !(throwable instanceof UnauthorizedException)) {
            fail.run();
            return;
        }
        mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
            @Override
            public void onSuccess() {
                retry.run();
            }

            @Override
            public void onError(Throwable refreshError) {
                // The refresh error itself is not passed on; fail reports the original call's
                // outcome.
                fail.run();
            }
        });
    }
}
