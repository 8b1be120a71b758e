/*
 * Builds SDListingsPresenterImpl from the interactor, the adapter and a ResourceHelper, all
 * resolved from providers on every get(). The view comes from the module's own field, not from a
 * provider. The rest of the listings graph hangs on this node: resolving the interactor and
 * adapter here creates their listeners. Those listeners receive only a presenter provider, so they
 * do not recurse back into this factory.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.SDListingsInteractor;
import za.co.immedia.alchemy.ui.services.SDListingsPresenterImpl;
import za.co.immedia.alchemy.ui.services.adapters.SDListingsAdapter;
import za.co.immedia.alchemy.utils.ResourceHelper;

public final class SDListingsModule_ProvideSDListingsPresenterImplFactory implements Factory<SDListingsPresenterImpl> {
  private final SDListingsModule module;

  /**
   * Resolving this provider builds the interactor listener first, since the interactor is
   * constructed around it.
   */
  private final Provider<SDListingsInteractor> interactorProvider;

  private final Provider<SDListingsAdapter> adapterProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  public SDListingsModule_ProvideSDListingsPresenterImplFactory(SDListingsModule module, Provider<SDListingsInteractor> interactorProvider, Provider<SDListingsAdapter> adapterProvider, Provider<ResourceHelper> resourceHelperProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.adapterProvider = adapterProvider;
    this.resourceHelperProvider = resourceHelperProvider;
  }

  @Override
  public SDListingsPresenterImpl get() {
    // Argument order matches the module method: interactor, adapter, resource helper. The
    // providers are queried in that order.
    return provideSDListingsPresenterImpl(module, interactorProvider.get(), adapterProvider.get(), resourceHelperProvider.get());
  }

  public static SDListingsModule_ProvideSDListingsPresenterImplFactory create(SDListingsModule module, javax.inject.Provider<SDListingsInteractor> interactorProvider, javax.inject.Provider<SDListingsAdapter> adapterProvider, javax.inject.Provider<ResourceHelper> resourceHelperProvider) {
    return new SDListingsModule_ProvideSDListingsPresenterImplFactory(module, Providers.asDaggerProvider(interactorProvider), Providers.asDaggerProvider(adapterProvider), Providers.asDaggerProvider(resourceHelperProvider));
  }

  /**
   * Direct overload taken when the providers are already dagger.internal.Provider instances.
   */
  public static SDListingsModule_ProvideSDListingsPresenterImplFactory create(SDListingsModule module, Provider<SDListingsInteractor> interactorProvider, Provider<SDListingsAdapter> adapterProvider, Provider<ResourceHelper> resourceHelperProvider) {
    return new SDListingsModule_ProvideSDListingsPresenterImplFactory(module, interactorProvider, adapterProvider, resourceHelperProvider);
  }

  /**
   * The only path to the presenter constructor from this factory; a null result raises
   * NullPointerException.
   */
  public static SDListingsPresenterImpl provideSDListingsPresenterImpl(SDListingsModule instance, SDListingsInteractor interactor, SDListingsAdapter adapter, ResourceHelper resourceHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDListingsPresenterImpl(interactor, adapter, resourceHelper));
  }
}
