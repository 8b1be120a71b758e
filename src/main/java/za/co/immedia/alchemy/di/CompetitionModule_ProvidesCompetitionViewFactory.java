/*
 * Supplies a CompetitionView by delegating to CompetitionModule.providesCompetitionView, either
 * through get() on the stored module or through the static method for a given module instance;
 * both paths throw if the module returns null.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionView;

public final class CompetitionModule_ProvidesCompetitionViewFactory implements Factory<CompetitionView> {
  private final CompetitionModule module;

  public CompetitionModule_ProvidesCompetitionViewFactory(CompetitionModule module) {
    this.module = module;
  }

  @Override
  public CompetitionView get() {
    // Needs no inputs; every get() makes a fresh call to the module method.
    return Preconditions.checkNotNullFromProvides(module.providesCompetitionView());
  }

  public static CompetitionModule_ProvidesCompetitionViewFactory create(CompetitionModule module) {
    return new CompetitionModule_ProvidesCompetitionViewFactory(module);
  }

  public static CompetitionView providesCompetitionView(CompetitionModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCompetitionView());
  }
}
