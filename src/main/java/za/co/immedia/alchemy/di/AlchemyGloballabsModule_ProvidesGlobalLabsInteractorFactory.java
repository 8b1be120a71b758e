/*
 * Supplies a GlobalLabsInteractor by handing a module method one freshly resolved
 * GlobalLabsNetworkManager together with the CompositeSubscription provider itself. Callers build
 * the factory through either create overload and then call get() for each instance. get() forwards
 * to the static providesGlobalLabsInteractor, which rejects a null result. Nothing is cached here,
 * so every get() calls the module again.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;

public final class AlchemyGloballabsModule_ProvidesGlobalLabsInteractorFactory implements Factory<GlobalLabsInteractor> {
  private final AlchemyGloballabsModule module;

  private final Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  public AlchemyGloballabsModule_ProvidesGlobalLabsInteractorFactory(AlchemyGloballabsModule module,
      Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    this.module = module;
    this.globalLabsNetworkManagerProvider = globalLabsNetworkManagerProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }

  @Override
  public GlobalLabsInteractor get() {
    // The network manager is resolved now, but the subscription provider is passed on unresolved,
    // so the module method decides when, and how often, to draw a CompositeSubscription from it.
    return providesGlobalLabsInteractor(module, globalLabsNetworkManagerProvider.get(), compositeSubscriptionProvider);
  }

  public static AlchemyGloballabsModule_ProvidesGlobalLabsInteractorFactory create(
      AlchemyGloballabsModule module,
      javax.inject.Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider,
      javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider) {
    // Wraps each javax.inject.Provider so that the fields hold Dagger Providers; otherwise it
    // behaves like the overload below.
    return new AlchemyGloballabsModule_ProvidesGlobalLabsInteractorFactory(module, Providers.asDaggerProvider(globalLabsNetworkManagerProvider), Providers.asDaggerProvider(compositeSubscriptionProvider));
  }

  public static AlchemyGloballabsModule_ProvidesGlobalLabsInteractorFactory create(
      AlchemyGloballabsModule module,
      Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new AlchemyGloballabsModule_ProvidesGlobalLabsInteractorFactory(module, globalLabsNetworkManagerProvider, compositeSubscriptionProvider);
  }

  public static GlobalLabsInteractor providesGlobalLabsInteractor(AlchemyGloballabsModule instance,
      GlobalLabsNetworkManager globalLabsNetworkManager,
      javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider) {
    // Throws NullPointerException if the module method returns null, so get() never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providesGlobalLabsInteractor(globalLabsNetworkManager, compositeSubscriptionProvider));
  }
}
