/*
 * Supplies a PatientHistoryAdapter straight from the module, which needs no other dependency. Each
 * get() calls the static providesPatientHistoryAdapter, and so the module method, again, with no
 * caching.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.adapters.PatientHistoryAdapter;

public final class AlchemyGloballabsModule_ProvidesPatientHistoryAdapterFactory implements Factory<PatientHistoryAdapter> {
  private final AlchemyGloballabsModule module;

  public AlchemyGloballabsModule_ProvidesPatientHistoryAdapterFactory(
      AlchemyGloballabsModule module) {
    this.module = module;
  }

  @Override
  public PatientHistoryAdapter get() {
    return providesPatientHistoryAdapter(module);
  }

  public static AlchemyGloballabsModule_ProvidesPatientHistoryAdapterFactory create(
      AlchemyGloballabsModule module) {
    return new AlchemyGloballabsModule_ProvidesPatientHistoryAdapterFactory(module);
  }

  public static PatientHistoryAdapter providesPatientHistoryAdapter(
      AlchemyGloballabsModule instance) {
    // Throws NullPointerException if the module returns null, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesPatientHistoryAdapter());
  }
}
