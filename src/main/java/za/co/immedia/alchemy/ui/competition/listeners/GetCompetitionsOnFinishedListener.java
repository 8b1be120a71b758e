/*
 * Result callback for a competitions fetch: the CompetitionItemsResponse on success, or the error.
 */
package za.co.immedia.alchemy.ui.competition.listeners;

import za.co.immedia.alchemy.models.competitions.CompetitionItemsResponse;

public interface GetCompetitionsOnFinishedListener {
    void onSuccess(CompetitionItemsResponse competitionResponse);

    void onError(Throwable throwable);
}
