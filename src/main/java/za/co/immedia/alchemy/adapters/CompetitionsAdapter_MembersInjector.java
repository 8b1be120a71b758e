/*
 * Sets the Gson field of a CompetitionsAdapter from a provider. The two create factories accept
 * either a Dagger provider or a javax.inject provider. injectMembers then fetches one Gson for
 * each call and writes it through injectMGson.
 */
package za.co.immedia.alchemy.adapters;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CompetitionsAdapter_MembersInjector implements MembersInjector<CompetitionsAdapter> {
  private final Provider<Gson> mGsonProvider;

  public CompetitionsAdapter_MembersInjector(Provider<Gson> mGsonProvider) {
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<CompetitionsAdapter> create(Provider<Gson> mGsonProvider) {
    return new CompetitionsAdapter_MembersInjector(mGsonProvider);
  }

  public static MembersInjector<CompetitionsAdapter> create(javax.inject.Provider<Gson> mGsonProvider) {
    // Wraps a javax.inject provider in the Dagger provider type that the constructor stores.
    return new CompetitionsAdapter_MembersInjector(Providers.asDaggerProvider(mGsonProvider));
  }

  @Override
  public void injectMembers(CompetitionsAdapter instance) {
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMGson(CompetitionsAdapter instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
