/*
 * Binds the competitions screen. It supplies the view given to the constructor, a fresh
 * CompetitionsAdapter, and a CompetitionInteractorImpl over the network manager. It also supplies
 * a CompetitionPresenterImpl that combines the view, interactor, SharedPreferences and Gson.
 */
package za.co.immedia.alchemy.di;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;
import za.co.immedia.alchemy.adapters.CompetitionsAdapter;
import za.co.immedia.alchemy.interactors.CompetitionInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.CompetitionInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.competition.CompetitionPresenterImpl;
import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionPresenter;
import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionView;

/**
 * Holds the competitions view, so the presenter built here talks to the fragment that built it.
 */
@Module
public class CompetitionModule {

    private final CompetitionView mCompetitionView;

    public CompetitionModule(CompetitionView competitionView) {
        this.mCompetitionView = competitionView;
    }

    @Provides
    CompetitionView providesCompetitionView() {
        return mCompetitionView;
    }

    @Provides
    CompetitionsAdapter providesCompetitionAdapter() {
        // Unscoped, so each injection point gets a new adapter.
        return new CompetitionsAdapter();
    }

    @Provides
    CompetitionInteractor providesCompetitionInteractor(NetworkManager networkManager) {
        // Unscoped, so each request builds a new interactor over the NetworkManager that the
        // component supplies.
        return new CompetitionInteractorImpl(networkManager);
    }

    @Provides
    CompetitionPresenter providesCompetitionPresenter(CompetitionView competitionView, CompetitionInteractor competitionInteractor,
                                                      SharedPreferences sharedPreferences, Gson gson) {
        // The view reaches the presenter through providesCompetitionView, so it is the same object
        // passed to this module's constructor.
        return new CompetitionPresenterImpl(competitionView, competitionInteractor, sharedPreferences, gson);
    }
}
