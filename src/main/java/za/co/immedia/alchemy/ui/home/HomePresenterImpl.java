/*
 * Drives the home screen. It reads account and device state through the account and device
 * interactors, sends network requests through the home interactor, and reports results only
 * through HomeView callbacks. Most request methods return early when offline and pass the view's
 * CompositeSubscription into the request. When a request fails with UnauthorizedException, the
 * presenter asks the account interactor to refresh the access token and, if that works, calls the
 * same method again, so each refresh and retry is chained through listeners. fetchCurrentUser is
 * the central path: it stores the fetched user, picks at most one device or email prompt, then
 * updates the device record, falling back to a fresh device registration if the update fails.
 */
package za.co.immedia.alchemy.ui.home;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.exceptions.ForbiddenException;
import za.co.immedia.alchemy.exceptions.UnauthorizedException;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.HomeInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.interactors.listeners.CreateDeviceOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.DeleteDeviceOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.RefreshAccessTokenOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.UpdateDeviceOnFinishedListener;
import za.co.immedia.alchemy.interactors.listeners.ValidateDeviceOnFinishedListener;
import za.co.immedia.alchemy.models.devices.DeviceIdResponse;
import za.co.immedia.alchemy.models.devices.DeviceValidResponse;
import za.co.immedia.alchemy.models.user.UserResponse;
import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.ui.contact.listeners.PanicAlertOnFinishedListener;
import za.co.immedia.alchemy.ui.home.interfaces.HomePresenter;
import za.co.immedia.alchemy.ui.home.interfaces.HomeView;
import za.co.immedia.alchemy.ui.playback.listeners.GetLiveStreamOnFinishedListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnFetchProfileListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnUpdateProfileListener;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.helperkit.utils.NetworkUtils;

public class HomePresenterImpl implements HomePresenter {

    /**
     * All collaborators are fixed at construction; fetchUserAttempts is the only field that
     * changes afterwards.
     */
    private final HomeView mHomeView;
    private final HomeInteractor mHomeInteractor;
    private final SettingsHelper mSettingsHelper;
    private final DeviceInteractor mDeviceInteractor;
    private final UserAccountInteractor mUserAccountInteractor;
    private final CompositeSubscription mCompositeSubscription;

    /**
     * Counts consecutive non-authorization failures of fetchCurrentUser. It is reset to 0 only
     * when a fetch succeeds.
     */
    private int fetchUserAttempts = 0;

    public HomePresenterImpl(HomeView homeView, SettingsHelper settingsHelper,
                             HomeInteractor homeInteractor, DeviceInteractor deviceInteractor,
                             UserAccountInteractor userAccountInteractor) {
        this.mHomeView = homeView;
        this.mHomeInteractor = homeInteractor;
        this.mSettingsHelper = settingsHelper;
        this.mDeviceInteractor = deviceInteractor;
        this.mUserAccountInteractor = userAccountInteractor;
        // Captured once and used for token refreshes and handed to AppHelper. The home requests
        // instead read the view's subscription again each time they run.
        this.mCompositeSubscription = homeView.getCompositeSubscription();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void checkDeviceRegistered() {

        // Checks the stored registration id against the server, and only a successful response
        // updates the view; a failure leaves the view unchanged.
        mDeviceInteractor.validateDevice(mUserAccountInteractor.getDeviceRegistrationId(),
                new ValidateDeviceOnFinishedListener() {
                    @Override
                    public void onSuccess(DeviceValidResponse deviceValidResponse) {
                        mHomeView.setValidDevice(deviceValidResponse.valid);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }
                });
    }

    @Override
    public void registerDeviceForPush(String deviceType, Context context) {
        // The token from the account interactor is preferred, with SettingsHelper as the fallback.
        // If both are empty, no device is registered and nothing is reported.
        String pushToken = mUserAccountInteractor.getPushToken();

        if (TextUtils.isEmpty(pushToken) || pushToken == null) {
            pushToken = mSettingsHelper.getPushToken();
            if (TextUtils.isEmpty(pushToken)) {
                return;
            }
        }


        mDeviceInteractor.addDevice(pushToken, deviceType, new CreateDeviceOnFinishedListener() {

            @Override
            public void onSuccess(DeviceIdResponse deviceIdResponse) {
                // The server issues a registration id, and storing it here is what later update,
                // validate and delete calls use.
                mUserAccountInteractor.updateDeviceRegistrationId(deviceIdResponse.registrationId);
            }

            @Override
            public void onError(Throwable throwable) {
                // Only an authorization failure is handled; any other registration error is
                // dropped without feedback.
                if (throwable instanceof UnauthorizedException) {

                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onSuccess() {
                            // The retry is a full fresh call that re-reads the push token, and
                            // another 401 would trigger another refresh.
                            registerDeviceForPush(deviceType, context);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.tag("TAG").e("onError: %s", throwable.getMessage());
                        }
                    });

                }
            }
        });
    }

    @Override
    public List<LiveResponse> fetchLiveStream() {
        // The returned list is filled asynchronously once the stream request succeeds.
        List<LiveResponse> list = new ArrayList<>();

        // When offline, the caller gets the empty list and the view is not told anything.
        if (!NetworkUtils.isOnline(App.getAppContext())) {
            return list;
        }

        // Tenants without an audio stream get a negative result straight away, and no request is
        // made.
        if (!TenantConfig.getHasAudioStream()) {
            mHomeView.setLiveStreamTenant(false, false);
            return list;
        }



        mHomeInteractor.fetchLiveStream(mHomeView.getCompositeSubscription(), new GetLiveStreamOnFinishedListener() {
            @Override
            public void onSuccess(List<LiveResponse> multiStreamResponses) {


                // The second flag reports several streams. For example, two responses give (true,
                // true) and one response gives (true, false).
                mHomeView.setLiveStreamTenant(true, multiStreamResponses.size() > 1);
                list.addAll(multiStreamResponses);
            }

            @Override
            public void onError(Throwable throwable) {
                // A failed request is shown to the view the same way as a tenant with no stream.
                mHomeView.setLiveStreamTenant(false, false);
            }
        });

        return list;
    }

    @Override
    public void fetchCurrentUser() {
        if (!NetworkUtils.isOnline(App.getAppContext())) {
            return;
        }

        mHomeInteractor.fetchCurrentUser(mHomeView.getCompositeSubscription(), null, new OnFetchProfileListener() {
            @Override
            public void onSuccess(UserResponse userResponse) {
                // The full response is kept globally, but only userState is copied into the saved
                // ApplicationUser, so its other saved fields stay as they were.
                AppHelper.getInstance().setUserInstance(userResponse);

                ApplicationUser user = mSettingsHelper.getApplicationUser();
                user.userState = userResponse.userState;
                mSettingsHelper.setUser(user);

                fetchUserAttempts = 0;

                // Without device security, every device and email prompt below is skipped. The
                // device record is still updated, and the method returns early.
                if (!TenantConfig.getHasDeviceSecurity()){
                    AppHelper.getInstance().setUserAccount(mUserAccountInteractor);
                    AppHelper.getInstance().setCompositeSubscription(mCompositeSubscription);
                    mDeviceInteractor.updateDevice(mUserAccountInteractor.getDeviceRegistrationId(), mUserAccountInteractor.getPushToken(), new UpdateDeviceOnFinishedListener() {
                        @Override
                        public void onSuccess(DeviceIdResponse deviceIdResponse) {
                            mUserAccountInteractor.updateDeviceRegistrationId(deviceIdResponse.registrationId);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Timber.tag("Update Push Token").e(throwable, "onError: ");
                            // If updating the existing device record fails, the presenter
                            // registers the device again using the app's service type.
                            registerDeviceForPush(App.getDeviceServiceType(), App.getAppContext());
                        }
                    });
                    return;
                }

                // The checks run in order, and at most one branch prompts: device verification,
                // then the device-count limit, then compliance and email. A null Boolean means no
                // verdict, so it falls through to the next check.
                if(userResponse.isDeviceVerified != null && !userResponse.isDeviceVerified){
                    if(userResponse.emailVerified) {
                        mHomeView.showNewDeviceVerifyDevice();
                    } else {
                        mHomeView.showNewDeviceNoEmail();
                    }
                }
                else if (userResponse.isUserCompliantWithDeviceCountLimits != null && !userResponse.isUserCompliantWithDeviceCountLimits)
                {
                    mHomeView.showNewDeviceMaxDevice(userResponse.allowedNumberOfDevices);
                }

                else {
                    // A non-compliant user is sent, in turn, to enter an email, to verify it, or
                    // to accept updated terms. A compliant user with an unverified email gets the
                    // email prompt. A compliant and verified user gets no prompt.
                    if (!userResponse.isCompliant) {
                        if (userResponse.email == null) {
                            mHomeView.showFillEmail();
                        } else if (!userResponse.emailVerified) {
                            mHomeView.showVerifyEmail();
                        } else {
                            mHomeView.updateTermsAndConditions(userResponse.email);
                        }
                    } else if (!userResponse.emailVerified) {
                        if (userResponse.email == null) {
                            mHomeView.showFillEmail();
                        } else {
                            mHomeView.showVerifyEmail();
                        }
                    }
                }

                // Whichever prompt was shown, the device record is still updated afterwards.
                AppHelper.getInstance().setUserAccount(mUserAccountInteractor);
                AppHelper.getInstance().setCompositeSubscription(mCompositeSubscription);
                mDeviceInteractor.updateDevice(mUserAccountInteractor.getDeviceRegistrationId(), mUserAccountInteractor.getPushToken(), new UpdateDeviceOnFinishedListener() {
                    @Override
                    public void onSuccess(DeviceIdResponse deviceIdResponse) {
                        mUserAccountInteractor.updateDeviceRegistrationId(deviceIdResponse.registrationId);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.tag("Update Push Token").e(throwable, "onError: ");
                        registerDeviceForPush(App.getDeviceServiceType(), App.getAppContext());
                    }
                });
            }

            @Override
            public void onError(Throwable throwable) {
                // On an authorization failure, the token is refreshed and the user fetched again,
                // and the retry counter is left as it was. If the refresh fails, the original
                // fetch error is shown, not the refresh error.
                if (throwable instanceof UnauthorizedException) {

                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onSuccess() {
                            fetchCurrentUser();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mHomeView.showError(throwable);
                        }
                    });
                    return;
                }

                // Worked trace: failures seen with the counter at 0, 1, 2 and 3 each retry at
                // once, so one call can make up to five requests. A failure with the counter at 4
                // stops silently, and a retry made while offline returns early with the counter
                // kept.
                if (fetchUserAttempts <= 3) {
                    fetchUserAttempts++;

                    fetchCurrentUser();
                }
            }
        });
    }

    @Override
    public void updateCurrentUser(String timeStamp, String email) {
        if (!NetworkUtils.isOnline(App.getAppContext())) {
            return;
        }

        mHomeInteractor.updateCurrentUser(mHomeView.getCompositeSubscription(), timeStamp, email, new OnUpdateProfileListener() {
            @Override
            public void onSuccess(UserResponse userResponse) {
                mHomeView.showToast();
            }

            @Override
            public void onError(Throwable throwable) {
                // There are three outcomes. An authorization failure refreshes the token and
                // retries, and signs out if the refresh fails; a forbidden response signs out at
                // once; any other error is shown to the view.
                boolean isUnauthorized = throwable instanceof UnauthorizedException;
                boolean isForbidden = throwable instanceof ForbiddenException;

                if (isUnauthorized) {

                    mUserAccountInteractor.refreshAccessToken(mCompositeSubscription, new RefreshAccessTokenOnFinishedListener() {
                        @Override
                        public void onSuccess() {
                            updateCurrentUser(timeStamp, email);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            signOut();
                        }
                    });
                    return;
                }

                if (isForbidden) {
                    signOut();
                } else {
                    mHomeView.showError(throwable);
                }
            }
        });
    }

    @Override
    public void resendEmailVerification() {
        if (!NetworkUtils.isOnline(App.getAppContext())) {
            return;
        }

        mHomeInteractor.resendEmailVerification(mHomeView.getCompositeSubscription(), new PanicAlertOnFinishedListener() {
            @Override
            public void onSuccess(Response response) {
                // The flag tells the dialog which verification was resent: true here for email,
                // false in resendDeviceVerification. Errors are ignored in both methods.
                mHomeView.showVerificationAlertDialog(true);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void resendDeviceVerification() {
        if (!NetworkUtils.isOnline(App.getAppContext())) {
            return;
        }

        mHomeInteractor.resendDeviceVerification(mHomeView.getCompositeSubscription(), new PanicAlertOnFinishedListener() {
            @Override
            public void onSuccess(Response response) {
                mHomeView.showVerificationAlertDialog(false);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void validateSearchFunction(Boolean isSearchable) {
        // Only toggles the search menu item; no request is made.
        if (isSearchable) {
            mHomeView.showSearchMenuItem();
        } else {
            mHomeView.hideSearchMenuItem();
        }
    }

    @Override
    public void signOut() {
        // Sign-out depends on a stored registration id. Without one, nothing happens at all, not
        // even the local sign-out; use forceSignOut for that case.
        final String deviceRegistrationId = mUserAccountInteractor.getDeviceRegistrationId();
        if (TextUtils.isEmpty(deviceRegistrationId)) {
            return;
        }

        mHomeView.showProgressDialog();

        // The device is deleted on the server first, and local sign-out runs only after that
        // succeeds. If the delete fails, only the progress dialog is hidden and the user stays
        // signed in.
        mDeviceInteractor.deleteDevice(deviceRegistrationId, new DeleteDeviceOnFinishedListener() {
            @Override
            public void onSuccess(Response response) {
                mHomeView.signOutFromGoogleApple();

                mHomeView.hideProgressDialog();

                mUserAccountInteractor.signOut();

                mHomeView.refreshProfile();
            }

            @Override
            public void onError(Throwable throwable) {
                mHomeView.hideProgressDialog();
            }
        });
    }

    @Override
    public void forceSignOut() {
        // Runs the same local sign-out steps as a successful signOut, in the same order, but skips
        // deleting the device on the server.
        mHomeView.signOutFromGoogleApple();

        mUserAccountInteractor.signOut();

        mHomeView.refreshProfile();
    }

    @Override
    public boolean isUserSignedIn() {
        return mUserAccountInteractor.isUserSignedIn();
    }

    @Override
    public ApplicationUser getUser() {
        return mUserAccountInteractor.getUser();
    }

    @Override
    public void setPushToken(String mobileServices, Context context) {
        // Delegates to the account interactor and passes the view's current subscription for the
        // request.
        mUserAccountInteractor.setPushToken(mHomeView.getCompositeSubscription(), mobileServices, context);
    }
}
