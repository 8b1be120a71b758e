/*
 * Builds each interactor for this graph from a CompositeSubscription and a NetworkManager supplied
 * by the component. The presenter combines the view, both interactors and a UserAccountInteractor
 * that no method here provides, so that binding must come from elsewhere in the component. Every
 * method except providesView creates a new object on each call.
 */
package za.co.immedia.alchemy.di;

import dagger.Module;
import dagger.Provides;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.adapters.ProfileAdapter;
import za.co.immedia.alchemy.interactors.DeviceInteractorImpl;
import za.co.immedia.alchemy.interactors.ProfileInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.ProfileInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.settings.ProfilePresenterImpl;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfilePresenter;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfileView;

/**
 * Holds the profile view, so the presenter built here talks to the fragment that built the module.
 */
@Module
public class ProfileModule {

    /**
     * Final and set once. If the constructor receives null, Dagger's non-null check rejects it
     * when a ProfileView is requested.
     */
    private final ProfileView mProfileView;

    public ProfileModule(ProfileView profileView) {
        this.mProfileView = profileView;
    }

    @Provides
    ProfileView providesView() {
        return mProfileView;
    }

    @Provides
    ProfileInteractor providesProfileInteractor(CompositeSubscription compositeSubscription, NetworkManager networkManager) {
        return new ProfileInteractorImpl(compositeSubscription, networkManager);
    }

    @Provides
    DeviceInteractor providesDeviceInteractor(CompositeSubscription compositeSubscription, NetworkManager networkManager) {
        return new DeviceInteractorImpl(compositeSubscription, networkManager);
    }

    @Provides
    ProfilePresenter providesProfilePresenter(ProfileView view, ProfileInteractor profileInteractor,
                                              DeviceInteractor deviceInteractor, UserAccountInteractor userAccountInteractor) {
        return new ProfilePresenterImpl(view, profileInteractor, deviceInteractor, userAccountInteractor);
    }

    /**
     * Creates a new adapter with no dependencies on every call; no state carries over between
     * calls.
     */
    @Provides
    ProfileAdapter providesProfileAdapter() {
        return new ProfileAdapter();
    }
}
