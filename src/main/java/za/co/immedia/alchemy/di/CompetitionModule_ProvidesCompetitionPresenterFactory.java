/*
 * Supplies a CompetitionPresenter by asking the CompetitionModule instance to build one from a
 * view, an interactor, SharedPreferences and a Gson. The constructor or either create overload
 * stores the module and four providers, and each get() pulls one value from every provider and
 * passes them to the module method. The static providesCompetitionPresenter skips the providers
 * for callers that already hold the four values. Both paths reject a null result from the module.
 */
package za.co.immedia.alchemy.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.CompetitionInteractor;
import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionPresenter;
import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionView;

public final class CompetitionModule_ProvidesCompetitionPresenterFactory implements Factory<CompetitionPresenter> {
  /**
   * Module whose providesCompetitionPresenter does the actual construction; this factory only
   * gathers its arguments.
   */
  private final CompetitionModule module;

  /**
   * The four providers are read again on every get(), so no dependency is cached here; any reuse
   * depends on what each provider itself returns.
   */
  private final Provider<CompetitionView> competitionViewProvider;

  private final Provider<CompetitionInteractor> competitionInteractorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public CompetitionModule_ProvidesCompetitionPresenterFactory(CompetitionModule module,
      Provider<CompetitionView> competitionViewProvider,
      Provider<CompetitionInteractor> competitionInteractorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.competitionViewProvider = competitionViewProvider;
    this.competitionInteractorProvider = competitionInteractorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CompetitionPresenter get() {
    // Java evaluates arguments left to right, so the view, interactor, preferences and Gson
    // providers are called in that order before the module runs; a null from the module makes
    // checkNotNullFromProvides throw instead of returning it.
    return Preconditions.checkNotNullFromProvides(module.providesCompetitionPresenter(competitionViewProvider.get(), competitionInteractorProvider.get(), sharedPreferencesProvider.get(), gsonProvider.get()));
  }

  /**
   * Adapts each javax.inject.Provider with Providers.asDaggerProvider so the constructor receives
   * only dagger.internal.Provider instances.
   */
  public static CompetitionModule_ProvidesCompetitionPresenterFactory create(CompetitionModule module, javax.inject.Provider<CompetitionView> competitionViewProvider, javax.inject.Provider<CompetitionInteractor> competitionInteractorProvider, javax.inject.Provider<SharedPreferences> sharedPreferencesProvider, javax.inject.Provider<Gson> gsonProvider) {
    return new CompetitionModule_ProvidesCompetitionPresenterFactory(module, Providers.asDaggerProvider(competitionViewProvider), Providers.asDaggerProvider(competitionInteractorProvider), Providers.asDaggerProvider(sharedPreferencesProvider), Providers.asDaggerProvider(gsonProvider));
  }

  /**
   * Passes the providers through unchanged, since they already have the stored field type.
   */
  public static CompetitionModule_ProvidesCompetitionPresenterFactory create(CompetitionModule module, Provider<CompetitionView> competitionViewProvider, Provider<CompetitionInteractor> competitionInteractorProvider, Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new CompetitionModule_ProvidesCompetitionPresenterFactory(module, competitionViewProvider, competitionInteractorProvider, sharedPreferencesProvider, gsonProvider);
  }

  /**
   * Calls the module directly with ready values and applies the same null check as get().
   */
  public static CompetitionPresenter providesCompetitionPresenter(CompetitionModule instance, CompetitionView competitionView, CompetitionInteractor competitionInteractor, SharedPreferences sharedPreferences, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.providesCompetitionPresenter(competitionView, competitionInteractor, sharedPreferences, gson));
  }
}
