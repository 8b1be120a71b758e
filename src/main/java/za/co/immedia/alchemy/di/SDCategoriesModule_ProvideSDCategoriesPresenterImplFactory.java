/*
 * Builds the categories presenter implementation from the view, the interactor and the adapter.
 * get resolves all three from their providers, in that order, and passes them with the module to
 * the static provide method, which calls the module and rejects a null result. Unlike the business
 * detail presenter factory, no provider reaches this presenter unresolved, so each get first
 * obtains all three dependencies. The create overloads differ in provider type; the javax.inject
 * one adapts each provider with Providers.asDaggerProvider.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.SDCategoriesInteractor;
import za.co.immedia.alchemy.ui.services.SDCategoriesPresenterImpl;
import za.co.immedia.alchemy.ui.services.adapters.SDCategoriesAdapter;
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesView;

public final class SDCategoriesModule_ProvideSDCategoriesPresenterImplFactory implements Factory<SDCategoriesPresenterImpl> {
  private final SDCategoriesModule module;

  private final Provider<SDCategoriesView> viewProvider;

  private final Provider<SDCategoriesInteractor> interactorProvider;

  private final Provider<SDCategoriesAdapter> adapterProvider;

  public SDCategoriesModule_ProvideSDCategoriesPresenterImplFactory(SDCategoriesModule module, Provider<SDCategoriesView> viewProvider, Provider<SDCategoriesInteractor> interactorProvider, Provider<SDCategoriesAdapter> adapterProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public SDCategoriesPresenterImpl get() {
    // Resolving the interactor and adapter creates their listeners, which hold only a presenter
    // provider, so this call does not recurse into itself.
    return provideSDCategoriesPresenterImpl(module, viewProvider.get(), interactorProvider.get(), adapterProvider.get());
  }

  public static SDCategoriesModule_ProvideSDCategoriesPresenterImplFactory create(SDCategoriesModule module, javax.inject.Provider<SDCategoriesView> viewProvider, javax.inject.Provider<SDCategoriesInteractor> interactorProvider, javax.inject.Provider<SDCategoriesAdapter> adapterProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesPresenterImplFactory(module, Providers.asDaggerProvider(viewProvider), Providers.asDaggerProvider(interactorProvider), Providers.asDaggerProvider(adapterProvider));
  }

  public static SDCategoriesModule_ProvideSDCategoriesPresenterImplFactory create(SDCategoriesModule module, Provider<SDCategoriesView> viewProvider, Provider<SDCategoriesInteractor> interactorProvider, Provider<SDCategoriesAdapter> adapterProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesPresenterImplFactory(module, viewProvider, interactorProvider, adapterProvider);
  }

  /**
   * All three arguments must already be built; the module constructs the presenter from them.
   */
  public static SDCategoriesPresenterImpl provideSDCategoriesPresenterImpl(SDCategoriesModule instance, SDCategoriesView view, SDCategoriesInteractor interactor, SDCategoriesAdapter adapter) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDCategoriesPresenterImpl(view, interactor, adapter));
  }
}
