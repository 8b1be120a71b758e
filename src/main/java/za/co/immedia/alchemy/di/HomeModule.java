/*
 * Gives Dagger the home screen's objects. The HomeView given to the constructor is bound for the
 * presenter. HomePresenterImpl is built from that view, a SettingsHelper, a HomeInteractor, a
 * DeviceInteractor and the user account interactor. The interactors are built on demand from the
 * NetworkManager, and the device interactor also takes a CompositeSubscription. No method here has
 * a scope annotation, so each request builds a new object.
 */
package za.co.immedia.alchemy.di;

import dagger.Module;
import dagger.Provides;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.DeviceInteractorImpl;
import za.co.immedia.alchemy.interactors.HomeInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.HomeInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.home.HomePresenterImpl;
import za.co.immedia.alchemy.ui.home.interfaces.HomePresenter;
import za.co.immedia.alchemy.ui.home.interfaces.HomeView;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Holds the home view, so the presenter built here talks to the activity that built the module.
 */
@Module
public class HomeModule {

    private final HomeView mHomeView;

    public HomeModule(HomeView homeView) {
        this.mHomeView = homeView;
    }

    @Provides
    HomeView provideHomeView() {
        return mHomeView;
    }

    /**
     * The home calls all go to the app's own backend; the global labs manager is not used by them.
     */
    @Provides
    HomeInteractor provideHomeInteractor(NetworkManager networkManager, GlobalLabsNetworkManager globalLabsNetworkManager) {
        // The component still resolves the GlobalLabsNetworkManager parameter on every call, even
        // though only networkManager is passed on. It must therefore stay bindable for this method
        // to be used.
        return new HomeInteractorImpl(networkManager);
    }

    @Provides
    DeviceInteractor providesDeviceInteractor(CompositeSubscription compositeSubscription, NetworkManager networkManager) {
        return new DeviceInteractorImpl(compositeSubscription, networkManager);
    }

    @Provides
    HomePresenter providesHomePresenter(UserAccountInteractor userAccountInteractor, HomeInteractor homeInteractor,
                                        DeviceInteractor deviceInteractor, HomeView homeView, SettingsHelper settingsHelper) {
        // The parameter order differs from the constructor's, which takes the view and settings
        // first. The two orders must be matched by hand when either side changes.
        return new HomePresenterImpl(homeView, settingsHelper, homeInteractor, deviceInteractor, userAccountInteractor);
    }
}
