/*
 * Supplies the login screen's objects to Dagger: the view it was built with, a login interactor, a
 * device interactor, and a presenter that ties them together. The presenter provider takes the
 * view, both interactors, the user account interactor and a context from the graph. A component
 * that asks for LoginPresenter therefore pulls every other provider here. The view comes only from
 * the module field, which only the two-argument constructor sets.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.DeviceInteractorImpl;
import za.co.immedia.alchemy.interactors.LoginInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.LoginInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.login.LoginPresenterImpl;
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter;
import za.co.immedia.alchemy.ui.login.interfaces.LoginView;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Built without a view by the screens that inject no presenter (LoginActivity, the password reset),
 * and with the sign-in fragment otherwise.
 */
@Module
public class LoginModule {

    /**
     * Null when the no-argument constructor is used. Requesting LoginView from such a module then
     * fails the non-null check in LoginModule_ProvidesLoginViewFactory with a
     * NullPointerException.
     */
    private LoginView mLoginView;

    public LoginModule() {
    }

    public LoginModule(LoginView loginView, Context context) {
        this.mLoginView = loginView;
    }

    @Provides
    LoginView providesLoginView() {
        return mLoginView;
    }

    @Provides
    LoginInteractor providesLoginInteractor(NetworkManager networkManager, GlobalLabsNetworkManager globalLabsNetworkManager,
                                            CompositeSubscription compositeSubscription,
                                            FirebaseNetworkManager firebaseNetworkManager, SettingsHelper settingsHelper) {
        return new LoginInteractorImpl(networkManager);
    }

    @Provides
    DeviceInteractor providesDeviceInteractor(CompositeSubscription compositeSubscription, NetworkManager networkManager) {
        // Builds a fresh DeviceInteractorImpl per call, passing along whatever
        // CompositeSubscription and NetworkManager the graph supplies.
        return new DeviceInteractorImpl(compositeSubscription, networkManager);
    }

    @Provides
    LoginPresenter providesLoginPresenter(LoginView loginView, LoginInteractor loginInteractor,
                                          UserAccountInteractor userAccountInteractor, Context context,
                                          DeviceInteractor deviceInteractor) {
        return new LoginPresenterImpl(loginView, loginInteractor, userAccountInteractor, context, deviceInteractor);
    }
}
