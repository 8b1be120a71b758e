/*
 * A Dagger Factory that takes no inputs besides the module and returns
 * AlchemyGloballabsModule.provideReportsAdapter on each get.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.adapters.ReportsAdapter;

public final class AlchemyGloballabsModule_ProvideReportsAdapterFactory implements Factory<ReportsAdapter> {
  private final AlchemyGloballabsModule module;

  public AlchemyGloballabsModule_ProvideReportsAdapterFactory(AlchemyGloballabsModule module) {
    this.module = module;
  }

  @Override
  public ReportsAdapter get() {
    return provideReportsAdapter(module);
  }

  public static AlchemyGloballabsModule_ProvideReportsAdapterFactory create(
      AlchemyGloballabsModule module) {
    return new AlchemyGloballabsModule_ProvideReportsAdapterFactory(module);
  }

  public static ReportsAdapter provideReportsAdapter(AlchemyGloballabsModule instance) {
    // If the module returns null, this throws a NullPointerException, so an injected
    // ReportsAdapter is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideReportsAdapter());
  }
}
