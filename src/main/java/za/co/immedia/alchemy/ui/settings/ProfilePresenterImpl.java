package za.co.immedia.alchemy.ui.settings;

import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.ProfileInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.user.UserResponse;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfilePresenter;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfileView;
import za.co.immedia.alchemy.ui.settings.listeners.OnFetchProfileListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnUpdateProfileListener;

/**
 * Passes profile fetches and updates from the ProfileView to the ProfileInteractor and routes each
 * answer back. A fetch ends in setProfile, an update in onProfileUpdated, and a failure of either
 * in onError. onDestroy hands cleanup to the interactor's unsubscribe.
 */
public class ProfilePresenterImpl implements ProfilePresenter {

    private final ProfileView mProfileView;
    private final ProfileInteractor mProfileInteractor;
    private final DeviceInteractor mDeviceInteractor;
    private final UserAccountInteractor mUserAccountInteractor;

    public ProfilePresenterImpl(ProfileView profileView, ProfileInteractor profileInteractor,
                                DeviceInteractor deviceInteractor, UserAccountInteractor userAccountInteractor) {
        this.mProfileView = profileView;
        this.mProfileInteractor = profileInteractor;
        this.mDeviceInteractor = deviceInteractor;
        this.mUserAccountInteractor = userAccountInteractor;
    }

    @Override
    public void fetchProfile() {
        // On success the whole profile screen is refilled through setProfile.
        mProfileInteractor.fetchCurrentUser(null, new OnFetchProfileListener() {
            @Override
            public void onSuccess(UserResponse userResponse) {
                mProfileView.setProfile(userResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                mProfileView.onError(throwable);
            }
        });
    }

    @Override
    public void updateProfile(String fullName, String email) {
        // The name and email are passed on unchanged. Any checking is left to the interactor or
        // the server.
        mProfileInteractor.updateCurrentUser(fullName, email, new OnUpdateProfileListener() {
            @Override
            public void onSuccess(UserResponse userResponse) {
                mProfileView.onProfileUpdated(userResponse);
            }

            @Override
            public void onError(Throwable throwable) {
                mProfileView.onError(throwable);
            }
        });
    }

    @Override
    public void onDestroy() {
        // ProfileFragment calls this from its onDestroy. Unsubscribing the interactor is the only
        // cleanup this presenter does.
        mProfileInteractor.unsubscribe();
    }
}
