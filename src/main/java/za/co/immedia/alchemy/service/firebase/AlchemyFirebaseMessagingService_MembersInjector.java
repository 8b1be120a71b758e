/*
 * Dagger's MembersInjector for AlchemyFirebaseMessagingService. Each time injectMembers runs, it
 * sets the service's Gson and SettingsHelper fields from their providers. Both fields stay null
 * until injection runs.
 */
package za.co.immedia.alchemy.service.firebase;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class AlchemyFirebaseMessagingService_MembersInjector implements MembersInjector<AlchemyFirebaseMessagingService> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  public AlchemyFirebaseMessagingService_MembersInjector(Provider<Gson> gsonProvider,
      Provider<SettingsHelper> settingsHelperProvider) {
    this.gsonProvider = gsonProvider;
    this.settingsHelperProvider = settingsHelperProvider;
  }

  public static MembersInjector<AlchemyFirebaseMessagingService> create(
      Provider<Gson> gsonProvider, Provider<SettingsHelper> settingsHelperProvider) {
    return new AlchemyFirebaseMessagingService_MembersInjector(gsonProvider, settingsHelperProvider);
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider, so both kinds of provider
   * reach the same constructor.
   */
  public static MembersInjector<AlchemyFirebaseMessagingService> create(
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<SettingsHelper> settingsHelperProvider) {
    return new AlchemyFirebaseMessagingService_MembersInjector(Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(settingsHelperProvider));
  }

  @Override
  public void injectMembers(AlchemyFirebaseMessagingService instance) {
    // Sets Gson first, then SettingsHelper. Each get() returns whatever object that binding's
    // scope supplies.
    injectGson(instance, gsonProvider.get());
    injectSettingsHelper(instance, settingsHelperProvider.get());
  }

  /**
   * These static setters write the service's fields directly, so the fields must not be private.
   * Callers can set one field without a provider.
   */
  public static void injectGson(AlchemyFirebaseMessagingService instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectSettingsHelper(AlchemyFirebaseMessagingService instance,
      SettingsHelper settingsHelper) {
    instance.settingsHelper = settingsHelper;
  }
}
