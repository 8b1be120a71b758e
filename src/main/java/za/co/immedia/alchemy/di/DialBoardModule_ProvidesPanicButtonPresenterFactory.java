/*
 * Makes a PanicButtonPresenter through DialBoardModule.providesPanicButtonPresenter. It feeds that
 * method a panic button interactor, a user account interactor and a CompositeSubscription, each
 * drawn from its own provider. get() asks all three providers afresh, in that order, before
 * calling the module, so how those providers are scoped decides which instances are shared. The
 * module adds the panic button view it holds. The module method has no scope, so each get() ends
 * in a new PanicButtonPresenterImpl.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.PanicButtonInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonPresenter;

public final class DialBoardModule_ProvidesPanicButtonPresenterFactory implements Factory<PanicButtonPresenter> {
  private final DialBoardModule module;

  private final Provider<PanicButtonInteractor> panicButtonInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  /**
   * The subscription container from this provider is handed to the presenter. Whether other
   * objects share it depends on how the component binds CompositeSubscription.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  public DialBoardModule_ProvidesPanicButtonPresenterFactory(DialBoardModule module, Provider<PanicButtonInteractor> panicButtonInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<CompositeSubscription> compositeSubscriptionProvider) {
    this.module = module;
    this.panicButtonInteractorProvider = panicButtonInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }

  @Override
  public PanicButtonPresenter get() {
    return providesPanicButtonPresenter(module, panicButtonInteractorProvider.get(), userAccountInteractorProvider.get(), compositeSubscriptionProvider.get());
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider, so the constructor only ever
   * receives Dagger providers.
   */
  public static DialBoardModule_ProvidesPanicButtonPresenterFactory create(DialBoardModule module, javax.inject.Provider<PanicButtonInteractor> panicButtonInteractorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new DialBoardModule_ProvidesPanicButtonPresenterFactory(module, Providers.asDaggerProvider(panicButtonInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider), Providers.asDaggerProvider(compositeSubscriptionProvider));
  }

  public static DialBoardModule_ProvidesPanicButtonPresenterFactory create(DialBoardModule module, Provider<PanicButtonInteractor> panicButtonInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new DialBoardModule_ProvidesPanicButtonPresenterFactory(module, panicButtonInteractorProvider, userAccountInteractorProvider, compositeSubscriptionProvider);
  }

  /**
   * The module call runs only after all three dependencies are resolved, so a failure in any
   * provider stops before a presenter is built. A null result throws.
   */
  public static PanicButtonPresenter providesPanicButtonPresenter(DialBoardModule instance, PanicButtonInteractor panicButtonInteractor, UserAccountInteractor userAccountInteractor, CompositeSubscription compositeSubscription) {
    return Preconditions.checkNotNullFromProvides(instance.providesPanicButtonPresenter(panicButtonInteractor, userAccountInteractor, compositeSubscription));
  }
}
