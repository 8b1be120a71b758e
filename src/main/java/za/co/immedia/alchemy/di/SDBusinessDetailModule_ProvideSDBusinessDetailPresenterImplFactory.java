/*
 * Builds the business detail presenter implementation. get resolves the settings and resource
 * helpers, keeps the interactor as a provider, and passes all three with the module to the static
 * provide method. That method calls the module and rejects a null result. Passing the interactor
 * unresolved means building the presenter does not build the interactor, which depends on a
 * listener that points back at this presenter. The create overloads differ in provider type; the
 * javax.inject one adapts each provider with Providers.asDaggerProvider.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.SDBusinessDetailInteractor;
import za.co.immedia.alchemy.ui.services.SDBusinessDetailPresenterImpl;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class SDBusinessDetailModule_ProvideSDBusinessDetailPresenterImplFactory implements Factory<SDBusinessDetailPresenterImpl> {
  private final SDBusinessDetailModule module;

  /**
   * Never called here; the presenter receives the provider and resolves the interactor itself.
   */
  private final Provider<SDBusinessDetailInteractor> interactorProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  public SDBusinessDetailModule_ProvideSDBusinessDetailPresenterImplFactory(SDBusinessDetailModule module, Provider<SDBusinessDetailInteractor> interactorProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<ResourceHelper> resourceHelperProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
  }

  @Override
  public SDBusinessDetailPresenterImpl get() {
    // Both helpers are resolved once per get call; the interactor is not.
    return provideSDBusinessDetailPresenterImpl(module, interactorProvider, settingsHelperProvider.get(), resourceHelperProvider.get());
  }

  /**
   * For callers holding javax.inject providers; each is wrapped so the fields keep a single type.
   */
  public static SDBusinessDetailModule_ProvideSDBusinessDetailPresenterImplFactory create(SDBusinessDetailModule module, javax.inject.Provider<SDBusinessDetailInteractor> interactorProvider, javax.inject.Provider<SettingsHelper> settingsHelperProvider, javax.inject.Provider<ResourceHelper> resourceHelperProvider) {
    return new SDBusinessDetailModule_ProvideSDBusinessDetailPresenterImplFactory(module, Providers.asDaggerProvider(interactorProvider), Providers.asDaggerProvider(settingsHelperProvider), Providers.asDaggerProvider(resourceHelperProvider));
  }

  public static SDBusinessDetailModule_ProvideSDBusinessDetailPresenterImplFactory create(SDBusinessDetailModule module, Provider<SDBusinessDetailInteractor> interactorProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<ResourceHelper> resourceHelperProvider) {
    return new SDBusinessDetailModule_ProvideSDBusinessDetailPresenterImplFactory(module, interactorProvider, settingsHelperProvider, resourceHelperProvider);
  }

  public static SDBusinessDetailPresenterImpl provideSDBusinessDetailPresenterImpl(SDBusinessDetailModule instance, javax.inject.Provider<SDBusinessDetailInteractor> interactor, SettingsHelper settingsHelper, ResourceHelper resourceHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDBusinessDetailPresenterImpl(interactor, settingsHelper, resourceHelper));
  }
}
