/*
 * Dagger factory for ReportsPresenterImpl, delegating construction to
 * AlchemyGloballabsModule.provideReportsPresenterImpl. The UserAccountInteractor is fetched from
 * its provider on each get, while the GlobalLabsInteractor provider is passed through unresolved
 * for the module method to use. A null from the module method is turned into a
 * NullPointerException by checkNotNullFromProvides.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.reports.ReportsPresenterImpl;

public final class AlchemyGloballabsModule_ProvideReportsPresenterImplFactory implements Factory<ReportsPresenterImpl> {
  private final AlchemyGloballabsModule module;

  private final Provider<GlobalLabsInteractor> globalLabsInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public AlchemyGloballabsModule_ProvideReportsPresenterImplFactory(
      AlchemyGloballabsModule module,
      Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.globalLabsInteractorProvider = globalLabsInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  @Override
  public ReportsPresenterImpl get() {
    // No instance is cached here; every get calls the module method again.
    return provideReportsPresenterImpl(module, globalLabsInteractorProvider, userAccountInteractorProvider.get());
  }

  /**
   * Both providers are wrapped with Providers.asDaggerProvider so the constructor only ever
   * receives dagger.internal providers.
   */
  public static AlchemyGloballabsModule_ProvideReportsPresenterImplFactory create(
      AlchemyGloballabsModule module,
      javax.inject.Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new AlchemyGloballabsModule_ProvideReportsPresenterImplFactory(module, Providers.asDaggerProvider(globalLabsInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  public static AlchemyGloballabsModule_ProvideReportsPresenterImplFactory create(
      AlchemyGloballabsModule module, Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new AlchemyGloballabsModule_ProvideReportsPresenterImplFactory(module, globalLabsInteractorProvider, userAccountInteractorProvider);
  }

  /**
   * Static, so the provision can be invoked with an already resolved interactor without creating a
   * factory.
   */
  public static ReportsPresenterImpl provideReportsPresenterImpl(
      AlchemyGloballabsModule instance,
      javax.inject.Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportsPresenterImpl(globalLabsInteractorProvider, userAccountInteractor));
  }
}
