/*
 * A Dagger Factory that builds ReportDetailPresenterImpl through
 * AlchemyGloballabsModule.provideReportDetailPresenterImpl. Its two inputs are treated
 * differently. The UserAccountInteractor is resolved on each get, but the GlobalLabsInteractor
 * provider itself is handed to the module, so when and how often that interactor is obtained is
 * left to the module's code. The result is null-checked before it is returned.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.reports.ReportDetailPresenterImpl;

public final class AlchemyGloballabsModule_ProvideReportDetailPresenterImplFactory implements Factory<ReportDetailPresenterImpl> {
  private final AlchemyGloballabsModule module;

  private final Provider<GlobalLabsInteractor> globalLabsInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public AlchemyGloballabsModule_ProvideReportDetailPresenterImplFactory(
      AlchemyGloballabsModule module,
      Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.globalLabsInteractorProvider = globalLabsInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  @Override
  public ReportDetailPresenterImpl get() {
    // globalLabsInteractorProvider is passed without calling get, unlike
    // userAccountInteractorProvider. Obtaining the GlobalLabsInteractor is therefore deferred to
    // the receiving code.
    return provideReportDetailPresenterImpl(module, globalLabsInteractorProvider, userAccountInteractorProvider.get());
  }

  public static AlchemyGloballabsModule_ProvideReportDetailPresenterImplFactory create(
      AlchemyGloballabsModule module,
      javax.inject.Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    // Both javax.inject.Provider arguments are wrapped as Dagger Providers so the stored fields
    // have one type whichever overload is used.
    return new AlchemyGloballabsModule_ProvideReportDetailPresenterImplFactory(module, Providers.asDaggerProvider(globalLabsInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  public static AlchemyGloballabsModule_ProvideReportDetailPresenterImplFactory create(
      AlchemyGloballabsModule module, Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new AlchemyGloballabsModule_ProvideReportDetailPresenterImplFactory(module, globalLabsInteractorProvider, userAccountInteractorProvider);
  }

  /**
   * The signature takes a javax.inject.Provider for the GlobalLabsInteractor. It accepts the
   * Dagger Provider field passed in get.
   */
  public static ReportDetailPresenterImpl provideReportDetailPresenterImpl(
      AlchemyGloballabsModule instance,
      javax.inject.Provider<GlobalLabsInteractor> globalLabsInteractorProvider,
      UserAccountInteractor userAccountInteractor) {
    // A null result from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReportDetailPresenterImpl(globalLabsInteractorProvider, userAccountInteractor));
  }
}
