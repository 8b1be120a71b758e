/*
 * Supplies a FirebaseNetworkManager by handing AlchemyModule.provideFirebaseNetworkManager the two
 * providers the factory holds, not values drawn from them. Either create overload builds the
 * factory. get() forwards to the static method, which rejects a null result. This factory draws
 * nothing from either provider, so the only work done per get() is the module call.
 */
package za.co.immedia.alchemy.di;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.network.FirebaseNetworkManager;

/**
 * Builds a FirebaseNetworkManager. Both providers are passed on unresolved, so FirebaseInstanceId
 * and SmsRetrieverClient are only obtained when the manager calls get().
 */
public final class AlchemyModule_ProvideFirebaseNetworkManagerFactory implements Factory<FirebaseNetworkManager> {
  private final AlchemyModule module;

  /**
   * Passed to every manager this factory builds, so all of those managers share this one provider.
   */
  private final Provider<FirebaseInstanceId> firebaseInstanceIdProvider;

  /**
   * Likewise shared by every manager built here.
   */
  private final Provider<SmsRetrieverClient> smsRetrieverClientProvider;

  public AlchemyModule_ProvideFirebaseNetworkManagerFactory(AlchemyModule module, Provider<FirebaseInstanceId> firebaseInstanceIdProvider, Provider<SmsRetrieverClient> smsRetrieverClientProvider) {
    this.module = module;
    this.firebaseInstanceIdProvider = firebaseInstanceIdProvider;
    this.smsRetrieverClientProvider = smsRetrieverClientProvider;
  }

  @Override
  public FirebaseNetworkManager get() {
    // The Dagger Providers are passed where javax.inject.Providers are expected, which compiles
    // because the Dagger type extends the javax one.
    return provideFirebaseNetworkManager(module, firebaseInstanceIdProvider, smsRetrieverClientProvider);
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideFirebaseNetworkManagerFactory create(AlchemyModule module, javax.inject.Provider<FirebaseInstanceId> firebaseInstanceIdProvider, javax.inject.Provider<SmsRetrieverClient> smsRetrieverClientProvider) {
    return new AlchemyModule_ProvideFirebaseNetworkManagerFactory(module, Providers.asDaggerProvider(firebaseInstanceIdProvider), Providers.asDaggerProvider(smsRetrieverClientProvider));
  }

  public static AlchemyModule_ProvideFirebaseNetworkManagerFactory create(AlchemyModule module, Provider<FirebaseInstanceId> firebaseInstanceIdProvider, Provider<SmsRetrieverClient> smsRetrieverClientProvider) {
    return new AlchemyModule_ProvideFirebaseNetworkManagerFactory(module, firebaseInstanceIdProvider, smsRetrieverClientProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static FirebaseNetworkManager provideFirebaseNetworkManager(AlchemyModule instance, javax.inject.Provider<FirebaseInstanceId> firebaseInstanceIdProvider, javax.inject.Provider<SmsRetrieverClient> smsRetrieverClientProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseNetworkManager(firebaseInstanceIdProvider, smsRetrieverClientProvider));
  }
}
