/*
 * Supplies CompetitionsAdapter by calling the module's providesCompetitionAdapter on each get(),
 * which returns a new adapter every time.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.adapters.CompetitionsAdapter;

public final class CompetitionModule_ProvidesCompetitionAdapterFactory implements Factory<CompetitionsAdapter> {
  private final CompetitionModule module;

  public CompetitionModule_ProvidesCompetitionAdapterFactory(CompetitionModule module) {
    this.module = module;
  }

  @Override
  public CompetitionsAdapter get() {
    return providesCompetitionAdapter(module);
  }

  public static CompetitionModule_ProvidesCompetitionAdapterFactory create(CompetitionModule module) {
    return new CompetitionModule_ProvidesCompetitionAdapterFactory(module);
  }

  public static CompetitionsAdapter providesCompetitionAdapter(CompetitionModule instance) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesCompetitionAdapter());
  }
}
