/*
 * A Dagger Factory that exposes ReportDetailPresenterImpl under the ReportDetailPresenter
 * interface. On each get it obtains the implementation from its provider and passes it to
 * AlchemyGloballabsModule.provideReportDetailPresenter. It returns what the module gives back,
 * after a non-null check.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.reports.ReportDetailPresenterImpl;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailPresenter;

public final class AlchemyGloballabsModule_ProvideReportDetailPresenterFactory implements Factory<ReportDetailPresenter> {
  private final AlchemyGloballabsModule module;

  private final Provider<ReportDetailPresenterImpl> reportDetailPresenterProvider;

  public AlchemyGloballabsModule_ProvideReportDetailPresenterFactory(
      AlchemyGloballabsModule module,
      Provider<ReportDetailPresenterImpl> reportDetailPresenterProvider) {
    this.module = module;
    this.reportDetailPresenterProvider = reportDetailPresenterProvider;
  }

  @Override
  public ReportDetailPresenter get() {
    // The implementation is resolved first and only then handed to the module. That makes this
    // factory depend on the ReportDetailPresenterImpl binding being available.
    return provideReportDetailPresenter(module, reportDetailPresenterProvider.get());
  }

  public static AlchemyGloballabsModule_ProvideReportDetailPresenterFactory create(
      AlchemyGloballabsModule module,
      javax.inject.Provider<ReportDetailPresenterImpl> reportDetailPresenterProvider) {
    // This overload adapts a javax.inject.Provider to Dagger's Provider type before delegating to
    // the same constructor as the overload below.
    return new AlchemyGloballabsModule_ProvideReportDetailPresenterFactory(module, Providers.asDaggerProvider(reportDetailPresenterProvider));
  }

  public static AlchemyGloballabsModule_ProvideReportDetailPresenterFactory create(
      AlchemyGloballabsModule module,
      Provider<ReportDetailPresenterImpl> reportDetailPresenterProvider) {
    return new AlchemyGloballabsModule_ProvideReportDetailPresenterFactory(module, reportDetailPresenterProvider);
  }

  public static ReportDetailPresenter provideReportDetailPresenter(AlchemyGloballabsModule instance,
      ReportDetailPresenterImpl reportDetailPresenter) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReportDetailPresenter(reportDetailPresenter));
  }
}
