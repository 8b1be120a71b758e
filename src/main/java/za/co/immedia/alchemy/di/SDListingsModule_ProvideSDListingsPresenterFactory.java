/*
 * Exposes the SDListingsPresenter interface by resolving SDListingsPresenterImpl and passing it
 * through SDListingsModule.provideSDListingsPresenter, which returns the same object. No presenter
 * is built by this step itself. Whether each get() yields one shared instance depends on how the
 * impl provider is scoped.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.services.SDListingsPresenterImpl;
import za.co.immedia.alchemy.ui.services.interfaces.SDListingsPresenter;

public final class SDListingsModule_ProvideSDListingsPresenterFactory implements Factory<SDListingsPresenter> {
  private final SDListingsModule module;

  private final Provider<SDListingsPresenterImpl> presenterProvider;

  public SDListingsModule_ProvideSDListingsPresenterFactory(SDListingsModule module, Provider<SDListingsPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SDListingsPresenter get() {
    // Resolving the impl may build the whole listings graph: the interactor, the adapter and both
    // listeners.
    return provideSDListingsPresenter(module, presenterProvider.get());
  }

  public static SDListingsModule_ProvideSDListingsPresenterFactory create(SDListingsModule module, javax.inject.Provider<SDListingsPresenterImpl> presenterProvider) {
    return new SDListingsModule_ProvideSDListingsPresenterFactory(module, Providers.asDaggerProvider(presenterProvider));
  }

  public static SDListingsModule_ProvideSDListingsPresenterFactory create(SDListingsModule module, Provider<SDListingsPresenterImpl> presenterProvider) {
    return new SDListingsModule_ProvideSDListingsPresenterFactory(module, presenterProvider);
  }

  /**
   * The module returns its argument unchanged, so this check fails only when the resolved impl was
   * null.
   */
  public static SDListingsPresenter provideSDListingsPresenter(SDListingsModule instance, SDListingsPresenterImpl presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDListingsPresenter(presenter));
  }
}
