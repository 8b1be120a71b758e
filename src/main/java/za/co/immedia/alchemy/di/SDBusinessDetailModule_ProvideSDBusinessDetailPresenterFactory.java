/*
 * Produces the business detail presenter under its interface. get resolves the implementation from
 * its provider and passes it through the module, which returns that same object. The create
 * overload taking javax.inject providers wraps them with Providers.asDaggerProvider; the other
 * stores them as given.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.services.SDBusinessDetailPresenterImpl;
import za.co.immedia.alchemy.ui.services.interfaces.SDBusinessDetailPresenter;

public final class SDBusinessDetailModule_ProvideSDBusinessDetailPresenterFactory implements Factory<SDBusinessDetailPresenter> {
  private final SDBusinessDetailModule module;

  private final Provider<SDBusinessDetailPresenterImpl> presenterProvider;

  public SDBusinessDetailModule_ProvideSDBusinessDetailPresenterFactory(SDBusinessDetailModule module, Provider<SDBusinessDetailPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SDBusinessDetailPresenter get() {
    // Unlike the listener factory, this one resolves the provider at once, since the module's
    // method needs a built presenter.
    return provideSDBusinessDetailPresenter(module, presenterProvider.get());
  }

  public static SDBusinessDetailModule_ProvideSDBusinessDetailPresenterFactory create(SDBusinessDetailModule module, javax.inject.Provider<SDBusinessDetailPresenterImpl> presenterProvider) {
    return new SDBusinessDetailModule_ProvideSDBusinessDetailPresenterFactory(module, Providers.asDaggerProvider(presenterProvider));
  }

  public static SDBusinessDetailModule_ProvideSDBusinessDetailPresenterFactory create(SDBusinessDetailModule module, Provider<SDBusinessDetailPresenterImpl> presenterProvider) {
    return new SDBusinessDetailModule_ProvideSDBusinessDetailPresenterFactory(module, presenterProvider);
  }

  public static SDBusinessDetailPresenter provideSDBusinessDetailPresenter(SDBusinessDetailModule instance, SDBusinessDetailPresenterImpl presenter) {
    // checkNotNullFromProvides throws if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideSDBusinessDetailPresenter(presenter));
  }
}
