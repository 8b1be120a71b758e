/*
 * Dagger factory that produces a ReportsHistoryPresenterImpl by calling
 * AlchemyGloballabsModule.provideReportsHistoryPresenterImpl. On each get it resolves the
 * UserAccountInteractor right away but passes the GlobalLabsInteractor provider itself, so the
 * module method decides when, or whether, that interactor is obtained. The create overload taking
 * javax.inject providers wraps them with Providers.asDaggerProvider first; the other stores them
 * as given.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.reports.ReportsHistoryPresenterImpl;

public final class AlchemyGloballabsModule_ProvideReportsHistoryPresenterImplFactory implements Factory<ReportsHistoryPresenterImpl> {
  private final AlchemyGloballabsModule module;

  private final Provider<GlobalLabsInteractor> globalLabsInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public AlchemyGloballabsModule_ProvideReportsHistoryPresenterImplFactory(
      AlchemyGloballabsModule module,
      Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.globalLabsInteractorProvider = globalLabsInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  @Override
  public ReportsHistoryPresenterImpl get() {
    // Calls userAccountInteractorProvider.get() on every request, so whether the interactor is new
    // or shared depends on how that provider is bound.
    return provideReportsHistoryPresenterImpl(module, globalLabsInteractorProvider, userAccountInteractorProvider.get());
  }

  public static AlchemyGloballabsModule_ProvideReportsHistoryPresenterImplFactory create(
      AlchemyGloballabsModule module,
      javax.inject.Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new AlchemyGloballabsModule_ProvideReportsHistoryPresenterImplFactory(module, Providers.asDaggerProvider(globalLabsInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  public static AlchemyGloballabsModule_ProvideReportsHistoryPresenterImplFactory create(
      AlchemyGloballabsModule module, Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new AlchemyGloballabsModule_ProvideReportsHistoryPresenterImplFactory(module, globalLabsInteractorProvider, userAccountInteractorProvider);
  }

  /**
   * Passes the module's result through checkNotNullFromProvides, so a null return throws a
   * NullPointerException instead of reaching the caller.
   */
  public static ReportsHistoryPresenterImpl provideReportsHistoryPresenterImpl(
      AlchemyGloballabsModule instance,
      javax.inject.Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportsHistoryPresenterImpl(globalLabsInteractorProvider, userAccountInteractor));
  }
}
