/*
 * Supplies the support screen's presenter, built from the SupportView given to the module, a
 * SupportInteractor over NetworkManager, and a CompositeSubscription. SupportPresenter resolves to
 * the activity-scoped SupportPresenterImpl, so both types yield the same object within one scoped
 * component.
 */
package za.co.immedia.alchemy.di

import dagger.Module
import dagger.Provides
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.di.annotations.ActivityScope
import za.co.immedia.alchemy.interactors.interfaces.SupportInteractor
import za.co.immedia.alchemy.interactors.interfaces.SupportInteractorImpl
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.ui.support.interfaces.SupportPresenter
import za.co.immedia.alchemy.ui.support.interfaces.SupportView
import za.co.immedia.alchemy.ui.support.listeners.SupportPresenterImpl

@Module
class SupportModule(private val supportView: SupportView){

    @Provides
    internal fun providesSupportView() : SupportView{
        return supportView
    }

    @Provides
    internal fun providesSupportInteractor(networkManager: NetworkManager) : SupportInteractor{
        return SupportInteractorImpl(networkManager)
    }


    @Provides
    internal fun providesSupportPresenter(supportPresenter: SupportPresenterImpl) : SupportPresenter {
        return supportPresenter
    }

    /**
     * ActivityScope makes this the single SupportPresenterImpl per scoped component; the
     * SupportView argument is the one stored in the module.
     */
    @ActivityScope
    @Provides
    internal fun provideDialboardPresenter(supportView: SupportView, supportInteractor: SupportInteractor, compositeSubscription: CompositeSubscription ) : SupportPresenterImpl {
        return SupportPresenterImpl(supportView, supportInteractor,compositeSubscription  )
    }


}
