/*
 * Fetches one page of competitions; the fragment passes 0 to load from the start.
 */
package za.co.immedia.alchemy.ui.competition.interfaces;

public interface CompetitionPresenter {
    void fetchCompetitionItems(int pageNumber);
}
