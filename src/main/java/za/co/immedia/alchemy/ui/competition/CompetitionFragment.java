/*
 * Dagger injects the adapter and presenter in onCreate, and the view shows a RecyclerView under a
 * swipe-to-refresh. Page 0 is fetched when the view is created and on each pull. Later pages are
 * requested from the scroll listener, using the nextPageNumber the presenter last passed back. The
 * loading flag, which the presenter sets and clears through the loader callbacks, keeps the
 * listener from asking again while a request is open. The CompositeSubscription returned by
 * getCompositeSubscription is cleared in onDestroy.
 */
package za.co.immedia.alchemy.ui.competition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.adapters.CompetitionsAdapter;
import za.co.immedia.alchemy.databinding.FragmentCompetitionBinding;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.CompetitionModule;
import za.co.immedia.alchemy.di.interfaces.DaggerCompetitionComponent;
import za.co.immedia.alchemy.models.competitions.CompetitionItemType;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionPresenter;
import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionView;

/**
 * The tenant's competitions, a page at a time: pull to refresh, scroll to the end for the next
 * page, tap one to open its page.
 */
public class CompetitionFragment extends BaseFragment implements CompetitionView {

    @Inject
    CompetitionsAdapter mCompetitionsAdapter;

    @Inject
    CompetitionPresenter mCompetitionPresenter;

    private FragmentCompetitionBinding binding;
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    /**
     * The page the scroll listener asks for next. 0, which is also the starting value, means there
     * is no further page, so scrolling fetches nothing.
     */
    private int nextPageNumber;
    /**
     * True between a start and a stop loader call; the scroll listener checks it to avoid
     * duplicate fetches.
     */
    private boolean loading;

    public static CompetitionFragment newInstance() {
        return new CompetitionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCompetitionComponent.builder()
                .alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(getContext()))
                .competitionModule(new CompetitionModule(this))
                .build().inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCompetitionBinding.inflate(inflater, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.competitionRecycler.setLayoutManager(layoutManager);
        binding.competitionRecycler.setAdapter(mCompetitionsAdapter);
        mCompetitionsAdapter.setOnCompetitionClickListener(competition -> {
            // Tapping a competition without a URL does nothing.
            if (!TextUtils.isEmpty(competition.url)) {
                launchUrl(competition.url, competition.title, true);
            }
        });
        binding.competitionSwipeRefresh.setOnRefreshListener(() -> mCompetitionPresenter.fetchCompetitionItems(0));
        binding.competitionRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only when the last row is visible: with 20 rows, position 19 on screen
                // triggers the fetch. onScrolled runs on every scroll step, so without the loading
                // flag one swipe could request the same page several times.
                if (!loading && nextPageNumber > 0
                        && layoutManager.findLastVisibleItemPosition() >= mCompetitionsAdapter.getItemCount() - 1) {
                    mCompetitionPresenter.fetchCompetitionItems(nextPageNumber);
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCompetitionPresenter.fetchCompetitionItems(0);
    }

    @Override
    public void onDestroy() {
        // clear unsubscribes everything added to the set, so pending results are dropped.
        compositeSubscription.clear();
        super.onDestroy();
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }

    @Override
    public void addCompetitionItems(List<CompetitionItemType> competitionItems, int nextPageNumber, boolean isRefresh) {
        // The next page is stored before the rows change, so the scroll listener asks for the page
        // after these items.
        this.nextPageNumber = nextPageNumber;
        // A refresh replaces every row; any other result is appended.
        if (isRefresh) {
            mCompetitionsAdapter.setItems(competitionItems);
        } else {
            mCompetitionsAdapter.addItems(competitionItems);
        }
        // The empty text depends on the adapter's total after the update, so an empty later page
        // leaves it hidden when earlier rows exist.
        binding.competitionEmptyText.setVisibility(mCompetitionsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable throwable) {
        showToast(R.string.competitions_error);
    }

    @Override
    public void startRefreshLoader() {
        loading = true;
        binding.competitionSwipeRefresh.setRefreshing(true);
    }

    @Override
    public void stopRefreshLoader() {
        loading = false;
        binding.competitionSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void startPagingLoader() {
        loading = true;
        binding.competitionPagingLoader.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopPagingLoader() {
        loading = false;
        binding.competitionPagingLoader.setVisibility(View.GONE);
    }
}
