/*
 * Dagger factory that exposes a ReportsPresenterImpl as the ReportsPresenter interface: get asks
 * reportsPresenterProvider for an implementation and passes it through the module's
 * provideReportsPresenter, whose return value must be non-null.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.reports.ReportsPresenterImpl;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsPresenter;

public final class AlchemyGloballabsModule_ProvideReportsPresenterFactory implements Factory<ReportsPresenter> {
  private final AlchemyGloballabsModule module;

  private final Provider<ReportsPresenterImpl> reportsPresenterProvider;

  public AlchemyGloballabsModule_ProvideReportsPresenterFactory(AlchemyGloballabsModule module,
      Provider<ReportsPresenterImpl> reportsPresenterProvider) {
    this.module = module;
    this.reportsPresenterProvider = reportsPresenterProvider;
  }

  @Override
  public ReportsPresenter get() {
    // The implementation is fetched from its provider on every call, and this factory caches
    // nothing, so sharing of instances depends on how ReportsPresenterImpl is bound.
    return provideReportsPresenter(module, reportsPresenterProvider.get());
  }

  /**
   * Adapts a javax.inject provider to Dagger's Provider type before storing it.
   */
  public static AlchemyGloballabsModule_ProvideReportsPresenterFactory create(
      AlchemyGloballabsModule module,
      javax.inject.Provider<ReportsPresenterImpl> reportsPresenterProvider) {
    return new AlchemyGloballabsModule_ProvideReportsPresenterFactory(module, Providers.asDaggerProvider(reportsPresenterProvider));
  }

  public static AlchemyGloballabsModule_ProvideReportsPresenterFactory create(
      AlchemyGloballabsModule module, Provider<ReportsPresenterImpl> reportsPresenterProvider) {
    return new AlchemyGloballabsModule_ProvideReportsPresenterFactory(module, reportsPresenterProvider);
  }

  public static ReportsPresenter provideReportsPresenter(AlchemyGloballabsModule instance,
      ReportsPresenterImpl reportsPresenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideReportsPresenter(reportsPresenter));
  }
}
