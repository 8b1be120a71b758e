/*
 * A Dagger Factory that exposes ReportsHistoryPresenterImpl as ReportsHistoryPresenter. On each
 * get it resolves the implementation from its provider and hands it to
 * AlchemyGloballabsModule.provideReportHistoryPresenter. It returns the module's result after a
 * non-null check.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.reports.ReportsHistoryPresenterImpl;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsHistoryPresenter;

public final class AlchemyGloballabsModule_ProvideReportHistoryPresenterFactory implements Factory<ReportsHistoryPresenter> {
  private final AlchemyGloballabsModule module;

  private final Provider<ReportsHistoryPresenterImpl> reportsHistoryPresenterProvider;

  public AlchemyGloballabsModule_ProvideReportHistoryPresenterFactory(
      AlchemyGloballabsModule module,
      Provider<ReportsHistoryPresenterImpl> reportsHistoryPresenterProvider) {
    this.module = module;
    this.reportsHistoryPresenterProvider = reportsHistoryPresenterProvider;
  }

  @Override
  public ReportsHistoryPresenter get() {
    // The implementation is taken from its provider on every call. Whether the same instance comes
    // back each time depends on how that provider is bound.
    return provideReportHistoryPresenter(module, reportsHistoryPresenterProvider.get());
  }

  public static AlchemyGloballabsModule_ProvideReportHistoryPresenterFactory create(
      AlchemyGloballabsModule module,
      javax.inject.Provider<ReportsHistoryPresenterImpl> reportsHistoryPresenterProvider) {
    // This overload adapts a javax.inject.Provider to Dagger's Provider so both create overloads
    // produce the same factory.
    return new AlchemyGloballabsModule_ProvideReportHistoryPresenterFactory(module, Providers.asDaggerProvider(reportsHistoryPresenterProvider));
  }

  public static AlchemyGloballabsModule_ProvideReportHistoryPresenterFactory create(
      AlchemyGloballabsModule module,
      Provider<ReportsHistoryPresenterImpl> reportsHistoryPresenterProvider) {
    return new AlchemyGloballabsModule_ProvideReportHistoryPresenterFactory(module, reportsHistoryPresenterProvider);
  }

  public static ReportsHistoryPresenter provideReportHistoryPresenter(
      AlchemyGloballabsModule instance,
      ReportsHistoryPresenterImpl reportsHistoryPresenter) {
    // A null from the module method is rejected with a NullPointerException rather than injected.
    return Preconditions.checkNotNullFromProvides(instance.provideReportHistoryPresenter(reportsHistoryPresenter));
  }
}
