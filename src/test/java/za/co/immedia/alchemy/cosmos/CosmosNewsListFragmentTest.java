/*
 * Tests the news list tab against the local backend while signed out: paging, opening an article,
 * recreation, search and category filtering. Rows are counted through NewsScreens.rows, whose
 * layouts make the list request further pages, so reaching 24 rows means every page has loaded.
 * The tab is shown in two ways. Some tests add the fragment directly over Home's content. Others
 * select Home's bottom navigation item and wait for the resumed fragment.
 */
package za.co.immedia.alchemy.cosmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.cosmos.news.CosmosNewsDetailActivity;
import za.co.immedia.alchemy.cosmos.news.CosmosNewsListFragment;
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.TenantConfig;

@RunWith(RobolectricTestRunner.class)
public class CosmosNewsListFragmentTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void device() {
        AppRun.device();
        NewsScreens.signedOut();
    }

    /** The news tab as Home shows it. */
    private static CosmosNewsListFragment open(HomeActivity home) {
        // Created for the tenant's news publication and committed synchronously, so its binding
        // exists when this returns.
        CosmosNewsListFragment tab = CosmosNewsListFragment.newInstance(TenantConfig.INSTANCE.getNewsPublicationName());
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNewsTitle)).getText().toString();
    }

    @Test
    public void pagesThroughTheArticlesAndOpensOne() {
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            // The first page holds 10 articles, starting with story 1.
            RecyclerView list = NewsScreens.rows(open(c.get()).binding.feedRecyclerView, 10);
            assertEquals("News story 1", title(list, 0));

            // Laying out the last rows asks for the next page, up to the last (short) one.
            NewsScreens.rows(list, 24);

            // Tapping row 0 starts the article screen with its key and the serialized list item.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent article = AppRun.nextStartedActivity();
            assertEquals(CosmosNewsDetailActivity.class.getName(), article.getComponent().getClassName());
            assertEquals(1001L, article.getLongExtra("ARTICLE_KEY", 0));
            // Row 0's key is 1001, and the item it passes carries the same title the row shows.
            assertEquals("News story 1", ((NewsGetAllResponse.NewsGetAllResponseItem) article.getSerializableExtra("ARTICLE_ITEM")).getTitle());

            // Rebuilt by the system (a rotation), the list shows the publication's articles again.
            c.recreate();
            // The fragment manager restores the tab into the same container, so it is looked up
            // again; the old reference belongs to the destroyed activity.
            CosmosNewsListFragment restored = (CosmosNewsListFragment) c.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertEquals("News story 1", title(NewsScreens.rows(restored.binding.feedRecyclerView, 10), 0));
        }
    }

    /** The news tab as a user opens it from Home's bottom navigation, with every page loaded. */
    private static CosmosNewsListFragment newsTab(HomeActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_tab_five);
        // A one-element array lets the lambda hand back the fragment it found.
        CosmosNewsListFragment[] tab = new CosmosNewsListFragment[1];
        AppRun.until(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                // Only a resumed news fragment counts, so a fragment that is still starting is not
                // returned.
                if (f instanceof CosmosNewsListFragment && f.isResumed()) tab[0] = (CosmosNewsListFragment) f;
            }
            return tab[0] != null;
        });
        // Loads all 24 rows and waits for the last request to end, so later searches are not mixed
        // with paging.
        NewsScreens.rows(tab[0].binding.feedRecyclerView, 24);
        AppRun.until(() -> !tab[0].getLoading());
        return tab[0];
    }

    private static void search(HomeActivity home, String text) {
        EditText search = home.findViewById(R.id.etSearch);
        search.setText(text);
        // Sends the keyboard's search action, which is what runs the query; setting the text alone
        // does not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchWithoutResultsSaysSoAndTheClearButtonBringsTheArticlesBack() {
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            CosmosNewsListFragment tab = newsTab(c.get());

            search(c.get(), "story 12");
            // The query matches a single article, and the loading flag must clear before the next
            // search.
            NewsScreens.rows(tab.binding.feedRecyclerView, 1);
            AppRun.until(() -> !tab.getLoading());
            search(c.get(), "weather");
            // An unmatched query shows the empty container, with the query quoted in its message.
            AppRun.until(() -> tab.binding.emptyContainer.getVisibility() == View.VISIBLE && !tab.getLoading());
            assertTrue(NewsScreens.text(tab.binding.emptyView, "No results found for 'weather'") != null);

            c.get().findViewById(R.id.ivCLear).performClick();
            // Clearing brings back the first page of 10 rows and empties Home's search query.
            NewsScreens.rows(tab.binding.feedRecyclerView, 10);
            assertEquals("", c.get().getSearchQuery());
        }
    }

    @Test
    public void categoryFromTheFilterNarrowsTheList() {
        try (ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup()) {
            // A tap before the categories have come opens nothing. Every page is then loaded, so
            // that a refresh is not dropped.
            CosmosNewsListFragment tab = open(c.get());
            c.get().getFilter().performClick();
            assertNull(c.get().getSupportFragmentManager().findFragmentByTag("NewsCategoriesBottomSheet"));
            NewsScreens.rows(tab.binding.feedRecyclerView, 24);
            AppRun.until(() -> !tab.getLoading());
            c.get().getFilter().performClick();
            AppRun.until(() -> c.get().getSupportFragmentManager().findFragmentByTag("NewsCategoriesBottomSheet") != null);

            DialogFragment sheet = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("NewsCategoriesBottomSheet");
            // The sheet's four sections are found through its dialog's views.
            RecyclerView sections = NewsScreens.rows(sheet.getDialog().findViewById(R.id.rvNewsSection), 4);
            NewsScreens.text(sections, "Sport").performClick();

            // The filtered list holds 6 articles, every one from the Sport section, and the chip
            // names the section.
            RecyclerView list = NewsScreens.rows(tab.binding.feedRecyclerView, 6);
            assertEquals("Sport", tab.binding.chipSearchText.getText().toString());
            for (int i = 0; i < 6; i++) assertTrue(title(list, i).startsWith("Sport story"));
        }
    }
}
