/*
 * Calls the server through NetworkManager and reports the outcome to TandCView. fetchUser requests
 * the current user only when the interactor says someone is signed in, and asks the view to show
 * the prompt when the answer is not compliant. updateUser sends the acceptance timestamp and tells
 * the view whether the call succeeded. Each request runs on the IO scheduler, delivers on the main
 * thread and is added to the view's CompositeSubscription, so clearing that set drops pending
 * calls.
 */
package za.co.immedia.alchemy.ui.chat.termsandconditions;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.user.UserResponse;
import za.co.immedia.alchemy.network.NetworkManager;

/**
 * Asks a signed-in user who is not compliant with the current policies to accept them. Accepting
 * stores the time of acceptance on the server; declining signs the user out.
 */
public class TandCPresenterImpl implements TandCPresenter {

    private final TandCView mTandCView;
    private final NetworkManager mNetworkManager;
    private final UserAccountInteractor mUserAccountInteractor;

    public TandCPresenterImpl(TandCView tandCView, NetworkManager networkManager, UserAccountInteractor userAccountInteractor) {
        mTandCView = tandCView;
        mNetworkManager = networkManager;
        mUserAccountInteractor = userAccountInteractor;
    }

    @Override
    public void fetchUser() {
        // With no one signed in, nothing is requested and the view is never called.
        if (!mUserAccountInteractor.isUserSignedIn()) {
            return;
        }
        mTandCView.getCompositeSubscription().add(mNetworkManager.fetchCurrentUser(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On a failed fetch nothing is shown, so no prompt appears.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserResponse userResponse) {
                        if (!userResponse.isCompliant) {
                            mTandCView.showUpdateTermsAndConditions(userResponse.id);
                        }
                    }
                }));
    }

    @Override
    public void updateUser(String timeStamp, String userId) {
        mTandCView.startLoadingIndicator();
        mTandCView.getCompositeSubscription().add(mNetworkManager.updateCurrentUser(null, null, timeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the view hears false before the loader stops, and then the
                        // error's message is shown as a toast.
                        mTandCView.acceptedPolicies(false);
                        mTandCView.stopLoadingIndicator();
                        mTandCView.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(UserResponse userResponse) {
                        // Success is reported from onNext; onCompleted does nothing.
                        mTandCView.acceptedPolicies(true);
                        mTandCView.stopLoadingIndicator();
                    }
                }));
    }

    @Override
    public void signOutUser() {
        mUserAccountInteractor.signOut();
        mTandCView.goToHome();
    }
}
