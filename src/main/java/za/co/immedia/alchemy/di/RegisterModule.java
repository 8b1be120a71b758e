/*
 * Binds RegisterInteractor to a LoginInteractorImpl built from the NetworkManager alone, and
 * builds a DeviceInteractor from a CompositeSubscription and the NetworkManager. The presenter
 * takes six dependencies, and UserAccountInteractor, DeviceCreateRequest and Context are not
 * provided here, so the component must bind them elsewhere. Every provider except the view creates
 * a new object on each call.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.adapters.ProfileAdapter;
import za.co.immedia.alchemy.interactors.DeviceInteractorImpl;
import za.co.immedia.alchemy.interactors.LoginInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.RegisterInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.devices.DeviceCreateRequest;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.register.RegisterPresenterImpl;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterPresenter;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterView;

/**
 * Holds the register view, so the presenter built here talks to the fragment that built the module.
 */
@Module
public class RegisterModule {

    /**
     * Not final; the no-argument constructor leaves it null.
     */
    private RegisterView mRegisterView;

    /**
     * With this constructor, providesRegisterView returns null, which Dagger's non-null check
     * rejects as soon as a RegisterView is requested.
     */
    public RegisterModule() {
    }

    public RegisterModule(RegisterView registerView) {
        this.mRegisterView = registerView;
    }

    @Provides
    RegisterView providesRegisterView() {
        return mRegisterView;
    }

    /**
     * The object returned is a LoginInteractorImpl, so any code that injects RegisterInteractor
     * gets that class.
     */
    @Provides
    RegisterInteractor providesRegisterInteractor(NetworkManager networkManager) {
        return new LoginInteractorImpl(networkManager);
    }

    @Provides
    DeviceInteractor providesDeviceInteractor(CompositeSubscription compositeSubscription, NetworkManager networkManager) {
        return new DeviceInteractorImpl(compositeSubscription, networkManager);
    }

    /**
     * Parameters are passed to RegisterPresenterImpl in the same order they are declared,
     * interactor first and device interactor last.
     */
    @Provides
    RegisterPresenter providesRegisterPresenter(RegisterInteractor registerInteractor, UserAccountInteractor userAccountInteractor,
                                                RegisterView registerView, DeviceCreateRequest deviceCreateRequest,
                                                Context context, DeviceInteractor deviceInteractor) {
        return new RegisterPresenterImpl(registerInteractor, userAccountInteractor, registerView, deviceCreateRequest,
                context, deviceInteractor);
    }

    @Provides
    ProfileAdapter providesProfileAdapter() {
        return new ProfileAdapter();
    }
}
