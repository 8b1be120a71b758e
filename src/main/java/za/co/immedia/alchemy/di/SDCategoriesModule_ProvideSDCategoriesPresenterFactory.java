/*
 * Produces the categories presenter under its interface. get resolves the implementation from its
 * provider and passes it with the module to the static method, which returns what the module
 * returns and throws if that is null. Resolving here builds the implementation, and with it the
 * view, interactor and adapter it is made from. The javax.inject create overload wraps the
 * provider with Providers.asDaggerProvider.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.services.SDCategoriesPresenterImpl;
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesPresenter;

public final class SDCategoriesModule_ProvideSDCategoriesPresenterFactory implements Factory<SDCategoriesPresenter> {
  private final SDCategoriesModule module;

  /**
   * Any provider yielding an SDCategoriesPresenterImpl; its value is passed through unchanged.
   */
  private final Provider<SDCategoriesPresenterImpl> presenterProvider;

  public SDCategoriesModule_ProvideSDCategoriesPresenterFactory(SDCategoriesModule module, Provider<SDCategoriesPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SDCategoriesPresenter get() {
    return provideSDCategoriesPresenter(module, presenterProvider.get());
  }

  public static SDCategoriesModule_ProvideSDCategoriesPresenterFactory create(SDCategoriesModule module, javax.inject.Provider<SDCategoriesPresenterImpl> presenterProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesPresenterFactory(module, Providers.asDaggerProvider(presenterProvider));
  }

  public static SDCategoriesModule_ProvideSDCategoriesPresenterFactory create(SDCategoriesModule module, Provider<SDCategoriesPresenterImpl> presenterProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesPresenterFactory(module, presenterProvider);
  }

  public static SDCategoriesPresenter provideSDCategoriesPresenter(SDCategoriesModule instance, SDCategoriesPresenterImpl presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDCategoriesPresenter(presenter));
  }
}
