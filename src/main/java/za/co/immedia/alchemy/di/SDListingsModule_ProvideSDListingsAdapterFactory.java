/*
 * Creates the SDListingsAdapter on demand. get() resolves the adapter listener, resource helper
 * and settings helper from their providers. It then calls
 * SDListingsModule.provideSDListingsAdapter through the static helper, which rejects a null result
 * with NullPointerException. The factory stores no result, so any reuse of one adapter comes from
 * the scope the component applies.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.services.adapters.SDListingsAdapter;
import za.co.immedia.alchemy.ui.services.listeners.SDListingsAdapterListener;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class SDListingsModule_ProvideSDListingsAdapterFactory implements Factory<SDListingsAdapter> {
  private final SDListingsModule module;

  private final Provider<SDListingsAdapterListener> listenerProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  public SDListingsModule_ProvideSDListingsAdapterFactory(SDListingsModule module, Provider<SDListingsAdapterListener> listenerProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<SettingsHelper> settingsHelperProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.settingsHelperProvider = settingsHelperProvider;
  }

  @Override
  public SDListingsAdapter get() {
    // Dependencies are fetched in parameter order on each call, so a second get() asks every
    // provider again.
    return provideSDListingsAdapter(module, listenerProvider.get(), resourceHelperProvider.get(), settingsHelperProvider.get());
  }

  /**
   * Overload for plain javax.inject providers. Each one is wrapped with Providers.asDaggerProvider
   * so the constructor only deals with dagger.internal.Provider.
   */
  public static SDListingsModule_ProvideSDListingsAdapterFactory create(SDListingsModule module, javax.inject.Provider<SDListingsAdapterListener> listenerProvider, javax.inject.Provider<ResourceHelper> resourceHelperProvider, javax.inject.Provider<SettingsHelper> settingsHelperProvider) {
    return new SDListingsModule_ProvideSDListingsAdapterFactory(module, Providers.asDaggerProvider(listenerProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(settingsHelperProvider));
  }

  /**
   * Java picks this more specific overload when callers already hold dagger.internal.Provider
   * instances, which skips the wrapping.
   */
  public static SDListingsModule_ProvideSDListingsAdapterFactory create(SDListingsModule module, Provider<SDListingsAdapterListener> listenerProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<SettingsHelper> settingsHelperProvider) {
    return new SDListingsModule_ProvideSDListingsAdapterFactory(module, listenerProvider, resourceHelperProvider, settingsHelperProvider);
  }

  /**
   * Static entry point that holds the single call to the module method plus the null check.
   */
  public static SDListingsAdapter provideSDListingsAdapter(SDListingsModule instance, SDListingsAdapterListener listener, ResourceHelper resourceHelper, SettingsHelper settingsHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDListingsAdapter(listener, resourceHelper, settingsHelper));
  }
}
