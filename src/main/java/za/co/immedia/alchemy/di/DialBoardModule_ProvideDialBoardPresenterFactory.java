/*
 * Supplies a DialBoardPresenterImpl, the concrete presenter type, from
 * DialBoardModule.provideDialBoardPresenter, feeding it a DialBoardView, a DialBoardInteractor and
 * a UserAccountInteractor. The module and three providers are kept from construction, and get()
 * reads each provider once per call and passes the values in that order. The static
 * provideDialBoardPresenter accepts the three values directly. A null result from the module
 * throws on either path.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.DialBoardInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenterImpl;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardView;

public final class DialBoardModule_ProvideDialBoardPresenterFactory implements Factory<DialBoardPresenterImpl> {
  private final DialBoardModule module;

  /**
   * The view, dial board interactor and user account providers are each read on every get();
   * nothing is cached here.
   */
  private final Provider<DialBoardView> dialBoardViewProvider;

  private final Provider<DialBoardInteractor> dialBoardInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public DialBoardModule_ProvideDialBoardPresenterFactory(DialBoardModule module,
      Provider<DialBoardView> dialBoardViewProvider,
      Provider<DialBoardInteractor> dialBoardInteractorProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.dialBoardViewProvider = dialBoardViewProvider;
    this.dialBoardInteractorProvider = dialBoardInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  @Override
  public DialBoardPresenterImpl get() {
    // Providers run left to right, the view first and then the two interactors;
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideDialBoardPresenter(dialBoardViewProvider.get(), dialBoardInteractorProvider.get(), userAccountInteractorProvider.get()));
  }

  /**
   * Converts each javax.inject.Provider with Providers.asDaggerProvider to match the stored
   * fields.
   */
  public static DialBoardModule_ProvideDialBoardPresenterFactory create(DialBoardModule module, javax.inject.Provider<DialBoardView> dialBoardViewProvider, javax.inject.Provider<DialBoardInteractor> dialBoardInteractorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new DialBoardModule_ProvideDialBoardPresenterFactory(module, Providers.asDaggerProvider(dialBoardViewProvider), Providers.asDaggerProvider(dialBoardInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  public static DialBoardModule_ProvideDialBoardPresenterFactory create(DialBoardModule module, Provider<DialBoardView> dialBoardViewProvider, Provider<DialBoardInteractor> dialBoardInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new DialBoardModule_ProvideDialBoardPresenterFactory(module, dialBoardViewProvider, dialBoardInteractorProvider, userAccountInteractorProvider);
  }

  /**
   * Builds the presenter from supplied values with the same null check as get().
   */
  public static DialBoardPresenterImpl provideDialBoardPresenter(DialBoardModule instance, DialBoardView dialBoardView, DialBoardInteractor dialBoardInteractor, UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideDialBoardPresenter(dialBoardView, dialBoardInteractor, userAccountInteractor));
  }
}
