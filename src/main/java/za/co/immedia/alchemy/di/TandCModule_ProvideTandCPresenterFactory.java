/*
 * Resolves the TandCView, NetworkManager and UserAccountInteractor from their providers. It passes
 * them to TandCModule.provideTandCPresenter, which wraps them in a TandCPresenterImpl.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.chat.termsandconditions.TandCPresenter;
import za.co.immedia.alchemy.ui.chat.termsandconditions.TandCView;

/**
 * Builds a new TandCPresenter on every get() and caches nothing.
 */
public final class TandCModule_ProvideTandCPresenterFactory implements Factory<TandCPresenter> {
  private final TandCModule module;

  /**
   * Queried on every get() alongside the other two providers; nothing is kept between calls.
   */
  private final Provider<TandCView> tandCViewProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public TandCModule_ProvideTandCPresenterFactory(TandCModule module, Provider<TandCView> tandCViewProvider, Provider<NetworkManager> networkManagerProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.tandCViewProvider = tandCViewProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  @Override
  public TandCPresenter get() {
    // The providers are queried in constructor-argument order: view, network manager, user-account
    // interactor. An exception from any one stops construction.
    return provideTandCPresenter(module, tandCViewProvider.get(), networkManagerProvider.get(), userAccountInteractorProvider.get());
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider. Passing providers that are
   * already dagger.internal.Provider picks the other overload and avoids the wrap.
   */
  public static TandCModule_ProvideTandCPresenterFactory create(TandCModule module, javax.inject.Provider<TandCView> tandCViewProvider, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new TandCModule_ProvideTandCPresenterFactory(module, Providers.asDaggerProvider(tandCViewProvider), Providers.asDaggerProvider(networkManagerProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  public static TandCModule_ProvideTandCPresenterFactory create(TandCModule module, Provider<TandCView> tandCViewProvider, Provider<NetworkManager> networkManagerProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new TandCModule_ProvideTandCPresenterFactory(module, tandCViewProvider, networkManagerProvider, userAccountInteractorProvider);
  }

  /**
   * Holds the only call into the module. The module method returns a newly constructed object, so
   * the non-null check cannot fail for it.
   */
  public static TandCPresenter provideTandCPresenter(TandCModule instance, TandCView tandCView, NetworkManager networkManager, UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideTandCPresenter(tandCView, networkManager, userAccountInteractor));
  }
}
