/*
 * Loads one page of competition items through the interactor and hands them to the view, showing a
 * loader around the request. A page number of zero or less is treated as a refresh and any
 * positive number as paging, and that one test picks both the loader kind and the refresh flag
 * given to the view. The next page number is parsed from the response text, with 0 returned when
 * it is missing or unreadable.
 */
package za.co.immedia.alchemy.ui.competition;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import za.co.immedia.alchemy.interactors.interfaces.CompetitionInteractor;
import za.co.immedia.alchemy.models.competitions.CompetitionItemType;
import za.co.immedia.alchemy.models.competitions.CompetitionItemsResponse;
import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionPresenter;
import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionView;
import za.co.immedia.alchemy.ui.competition.listeners.GetCompetitionsOnFinishedListener;

public class CompetitionPresenterImpl implements CompetitionPresenter {

    private CompetitionView mCompetitionView;
    private CompetitionInteractor mCompetitionInteractor;
    private SharedPreferences mSharedPreferences;
    private Gson mGson;

    public CompetitionPresenterImpl(@NonNull CompetitionView competitionView,
                                    @NonNull CompetitionInteractor competitionInteractor,
                                    @NonNull SharedPreferences sharedPreferences,
                                    @NonNull Gson gson){
        mGson=gson;
        mCompetitionView=competitionView;
        mSharedPreferences=sharedPreferences;
        mCompetitionInteractor=competitionInteractor;
    }

    @Override
    public void fetchCompetitionItems(int pageNumber) {
        // Shown before the request starts; onSuccess and onError each stop the same loader kind,
        // chosen by the same page number.
        startCompetitionsViewLoader(pageNumber);
        mCompetitionInteractor.fetchCompetitionItems(mCompetitionView.getCompositeSubscription(),
                pageNumber,
                new GetCompetitionsOnFinishedListener() {
                    @Override
                    public void onSuccess(CompetitionItemsResponse competitionResponse) {
                        int nextPageNumber = getNextPageNumber(competitionResponse.nextPage);
                        // Same zero-or-less test as the loader helpers, so a page-0 request is
                        // reported to the view as a refresh.
                        boolean isRefresh = pageNumber <= 0;

                        //This section adds a blank item to the end of the set of competitions
                        if (!competitionResponse.competitionItems.isEmpty()) {
                            // Only a non-empty page gets the trailing item of type "blank", so an
                            // empty page reaches the view with no items at all; the item is added
                            // to the response's own list, which is the list the view receives.
                            CompetitionItemType emptyCompetitionItem = new CompetitionItemType();
                            emptyCompetitionItem.type = "blank";
                            competitionResponse.competitionItems.add(emptyCompetitionItem);
                        }
                        mCompetitionView.addCompetitionItems(competitionResponse.competitionItems,
                                nextPageNumber, isRefresh);
                        // Stopped after the items are handed over, whereas on error the loader is
                        // stopped before the error is shown.
                        stopCompetitionsViewLoader(pageNumber);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        stopCompetitionsViewLoader(pageNumber);
                        mCompetitionView.showError(throwable);
                    }
                });
    }
    private void startCompetitionsViewLoader(int pageNumber){
        if(pageNumber <= 0){
            mCompetitionView.startRefreshLoader();
        }else{
            mCompetitionView.startPagingLoader();
        }
    }

    private void stopCompetitionsViewLoader(int pageNumber){
        if(pageNumber <= 0){
            mCompetitionView.stopRefreshLoader();
        }else{
            mCompetitionView.stopPagingLoader();
        }
    }
    /**
     * Parses the response's next-page text: "3" gives 3, null or "" gives 0, and "x" throws
     * NumberFormatException, which is printed and also gives 0.
     */
    private int getNextPageNumber(String nextPageNumberString) {
        int nextPageNumber = 0;
        try {
            nextPageNumber = !TextUtils.isEmpty(nextPageNumberString) ? Integer.parseInt(nextPageNumberString) : 0;
        } catch (NumberFormatException numberFormatException) {
            numberFormatException.printStackTrace();
        }
        return nextPageNumber;
    }
}
