/*
 * Supplies the one-time-password screen's objects to Dagger: the view it was built with, an OTP
 * interactor over three network managers, a device interactor and a presenter. The presenter's
 * other dependencies come from the graph, but its context comes from the module's own mContext
 * field. Asking for OtpPresenter pulls the view, both interactors and the user account interactor
 * from the graph.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.DeviceInteractorImpl;
import za.co.immedia.alchemy.interactors.OtpInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.OtpInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.register.OtpPresenterImpl;
import za.co.immedia.alchemy.ui.register.interfaces.OtpPresenter;
import za.co.immedia.alchemy.ui.register.interfaces.OtpView;

/**
 * The host activities build it with their context only (they inject no presenter); OtpFragment
 * builds it with itself as the view.
 */
@Module
public class OtpModule {

    /**
     * Stays null when the context-only constructor is used, so providesOtpView returns null for
     * such a module.
     */
    private OtpView mOtpView;
    /**
     * Final and set by both constructors; the presenter receives this context, not one from the
     * graph.
     */
    private final Context mContext;

    public OtpModule(Context context) {
        this.mContext = context;
    }

    public OtpModule(OtpView otpView, Context context) {
        this.mOtpView = otpView;
        this.mContext = context;
    }

    @Provides
    OtpView providesOtpView() {
        return mOtpView;
    }

    @Provides
    OtpInteractor providesOtpInteractor(NetworkManager networkManager, GlobalLabsNetworkManager globalLabsNetworkManager,
                                        FirebaseNetworkManager firebaseNetworkManager) {
        return new OtpInteractorImpl(networkManager, globalLabsNetworkManager, firebaseNetworkManager);
    }

    @Provides
    DeviceInteractor providesDeviceInteractor(CompositeSubscription compositeSubscription, NetworkManager networkManager) {
        // Makes a new DeviceInteractorImpl per call, built the same way as in LoginModule.
        return new DeviceInteractorImpl(compositeSubscription, networkManager);
    }

    @Provides
    OtpPresenter providesOtpPresenter(OtpView otpView, OtpInteractor otpInteractor, DeviceInteractor deviceInteractor,
                                      UserAccountInteractor userAccountInteractor) {
        return new OtpPresenterImpl(otpView, otpInteractor, deviceInteractor, userAccountInteractor, mContext);
    }
}
