/*
 * Binds the delete-account screen. It supplies the view handed to the constructor, a
 * DeleteAccountInteractorImpl for the deletion request and a DeviceInteractorImpl for device work.
 * It also supplies a DeleteAccountPresenterImpl that combines those with the user account
 * interactor. The presenter binding carries @ActivityScope, and the interactor bindings carry no
 * scope annotation.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.interactors.DeleteAccountInteractorImpl;
import za.co.immedia.alchemy.interactors.DeviceInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.DeleteAccountInteractor;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.settings.DeleteAccountPresenterImpl;
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountPresenter;
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountView;

/**
 * Holds the delete-account view, so the presenter built here talks to the activity that built the
 * module.
 */
@Module
public class DeleteAccountModule {

    private final Context mContext;
    private final DeleteAccountView mDeleteAccountView;

    /**
     * The view argument becomes the DeleteAccountView binding below.
     */
    public DeleteAccountModule(Context context, DeleteAccountView deleteAccountView) {
        this.mContext = context;
        this.mDeleteAccountView = deleteAccountView;
    }

    @Provides
    DeleteAccountView providesOtpView() {
        // Supplies the DeleteAccountView binding; Dagger matches provides methods by return type,
        // so the method name has no effect on injection.
        return mDeleteAccountView;
    }

    /**
     * Deletion goes to the app's own backend only.
     */
    @Provides
    DeleteAccountInteractor providesDeleteAccountInteractor(NetworkManager networkManager, GlobalLabsNetworkManager globalLabsNetworkManager,
                                                            FirebaseNetworkManager firebaseNetworkManager) {
        return new DeleteAccountInteractorImpl(networkManager);
    }

    @Provides
    DeviceInteractor providesDeviceInteractor(CompositeSubscription compositeSubscription, NetworkManager networkManager) {
        // Unlike the chat interactors, this one receives a resolved CompositeSubscription rather
        // than a Provider, so it holds a single subscription from the moment it is created.
        return new DeviceInteractorImpl(compositeSubscription, networkManager);
    }

    @ActivityScope
    @Provides
    DeleteAccountPresenter providesDeleteAccountPresenter(DeleteAccountView deleteAccountView, DeleteAccountInteractor deleteAccountInteractor,
                                                          DeviceInteractor deviceInteractor, UserAccountInteractor userAccountInteractor) {
        return new DeleteAccountPresenterImpl(deleteAccountView, deleteAccountInteractor, deviceInteractor, userAccountInteractor);
    }
}
