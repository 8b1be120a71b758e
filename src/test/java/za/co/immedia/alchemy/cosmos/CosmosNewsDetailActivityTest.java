/*
 * Exercises the article screen under Robolectric against the local backend, opening it with the
 * same two extras the news list sends: the article key and a mostly empty list item. The widget
 * rows in the body, the header fields and the paywall depend on the article's content type and on
 * the reader's sign-in state. Setup clears that state, and one test sets it again through
 * NewsScreens. Other tests go through the options dialog: into bookmarks, which Home's drawer then
 * lists, and into the appearance sheet, whose slider sets the body text size.
 */
package za.co.immedia.alchemy.cosmos;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.FullScreenImageActivity;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.cosmos.adapter.NewsDetailAdapter;
import za.co.immedia.alchemy.cosmos.news.CosmosNewsDetailActivity;
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.utils.cosmos_utils.CosmosUtilsKt;

@RunWith(RobolectricTestRunner.class)
public class CosmosNewsDetailActivityTest {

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
        // Every test starts signed out, so the paywall cases see a stranger unless a test signs in
        // itself.
        NewsScreens.signedOut();
    }

    /** The article screen as the news list opens it. */
    private static ActivityController<CosmosNewsDetailActivity> open(long key, String title, String contentType) {
        // Only key, title and content type are filled and the rest are null or false, so the
        // header title checked later comes from what the backend returns for the key, not from
        // this item.
        NewsGetAllResponseItem item = new NewsGetAllResponseItem(key, title, contentType, null, null, null, null, null,
                null, null, null, null, false, false, null);
        // ARTICLE_KEY and ARTICLE_ITEM are the two extras the list fragment puts on its intent, as
        // the list test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CosmosNewsDetailActivity.class)
                .putExtra(CosmosNewsDetailActivity.ARTICLE_KEY, key).putExtra(CosmosNewsDetailActivity.ARTICLE_ITEM, item);
        return Robolectric.buildActivity(CosmosNewsDetailActivity.class, intent).setup();
    }

    /**
     * Returns the article body once it holds exactly count rows: a readable article yields 10 and
     * a closed one 2.
     */
    private static RecyclerView widgets(ActivityController<CosmosNewsDetailActivity> c, int count) {
        return NewsScreens.rows(c.get().findViewById(R.id.rvNewsDetail), count);
    }

    @Test
    public void freeArticleShowsEveryWidget() {
        try (ActivityController<CosmosNewsDetailActivity> c = open(1001, "News story 1", "free")) {
            RecyclerView body = widgets(c, 10);
            // The expected row order for free article 1001, one view type per position from 0 to
            // 9.
            int[] types = {NewsDetailAdapter.WIDGET_NONE, NewsDetailAdapter.WIDGET_TEXT, NewsDetailAdapter.WIDGET_QUOTE,
                    NewsDetailAdapter.WIDGET_GALLERY, NewsDetailAdapter.WIDGET_HR, NewsDetailAdapter.WIDGET_INFO_BLOCK,
                    NewsDetailAdapter.WIDGET_YOUTUBE, NewsDetailAdapter.WIDGET_WEB_RENDER, NewsDetailAdapter.WIDGET_LINK_BAR,
                    NewsDetailAdapter.WIDGET_RELATED_ARTICLE};
            for (int i = 0; i < types.length; i++) assertEquals(types[i], body.getAdapter().getItemViewType(i));
            assertEquals("What happened in news today", ((TextView) c.get().findViewById(R.id.tvNewsTitle2)).getText().toString());
            assertEquals("Staff reporter", ((TextView) c.get().findViewById(R.id.tvAuthorName)).getText().toString());
            // Only month and year are checked, so the day and the exact date format are left free.
            assertTrue(((TextView) c.get().findViewById(R.id.tvNewsDate)).getText().toString().contains("Nov 2023"));
            // The quote widget wraps its text in typographic quotation marks, and text() matches
            // the whole string exactly.
            assertTrue(NewsScreens.text(body, "\u201CEvery story matters.\u201D") != null);
            // The progress bar is gone once the rows have arrived.
            assertEquals(View.GONE, c.get().findViewById(R.id.loadingProgressBar).getVisibility());

            // The header image opens full screen, from the article the server sent.
            c.get().findViewById(R.id.ivNewsThumb).performClick();
            Intent image = AppRun.nextStartedActivity();
            assertEquals(FullScreenImageActivity.class.getName(), image.getComponent().getClassName());
            // Only the scheme of the header image URL is checked: it must be https.
            assertTrue(image.getStringExtra("ImageUrl").startsWith("https://"));
        }
    }

    @Test
    public void articleForMembersAsksAStrangerToSignIn() {
        try (ActivityController<CosmosNewsDetailActivity> c = open(1002, "Sport story 2", "registration")) {
            // Seen signed out, a registration article has just two rows, and the second is the
            // no-access row.
            RecyclerView body = widgets(c, 2);
            assertEquals(NewsDetailAdapter.WIDGET_NO_ACCESS, body.getAdapter().getItemViewType(1));
            // For this case the no-access row hides its register button and offers only sign-in.
            assertEquals(View.GONE, body.findViewById(R.id.btRegister).getVisibility());

            body.findViewById(R.id.btSignIn).performClick();
            Intent login = AppRun.nextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // Both flags are set; LoginFlowTest shows that this pair opens the single sign-in
            // fragment.
            assertTrue(login.getBooleanExtra(LoginActivity.IS_COSMOS_LOGIN, false));
            assertTrue(login.getBooleanExtra(LoginActivity.IS_SINGLE_LOGIN, false));
        }
    }

    @Test
    public void memberReadsTheArticleButPremiumStaysClosed() {
        // Registers a news account on the backend and stores its token with an app user, so this
        // test alone reads as a member.
        NewsScreens.signedIn(CosmosAccountTest.register("member@example.com", "secret1"));
        try (ActivityController<CosmosNewsDetailActivity> c = open(1002, "Sport story 2", "registration")) {
            // The same registration article now yields all 10 rows, so membership lifts that
            // paywall.
            widgets(c, 10);
        }
        try (ActivityController<CosmosNewsDetailActivity> c = open(1004, "Lifestyle story 4", "premium")) {
            // A premium article stays at two rows even for a member, and its no-access row offers
            // a link to the website instead.
            RecyclerView body = widgets(c, 2);
            assertEquals(NewsDetailAdapter.WIDGET_NO_ACCESS, body.getAdapter().getItemViewType(1));
            assertTrue(body.findViewById(R.id.btGoWebsite) != null);
        }
    }

    @Test
    public void bookmarkedArticleIsListedOffline() {
        try (ActivityController<CosmosNewsDetailActivity> c = open(1001, "News story 1", "free")) {
            widgets(c, 10);
            // The options icon opens a dialog, and the bookmark entry is found by its label among
            // the latest dialog's views.
            c.get().findViewById(R.id.ivOptions).performClick();
            NewsScreens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add to bookmarks").performClick();
            // The bookmark is stored under key 1001 before the article screen closes.
            assertTrue(CosmosUtilsKt.isArticleExist(1001));
        }
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            ((NavigationView) home.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_bookmarks, 0);
            // The drawer item attaches the bookmarks fragment asynchronously, so the test waits
            // until the container holds one.
            AppRun.until(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.frame_container) != null);
            // The bookmarks cover the feed under them.
            View bookmarks = home.get().getSupportFragmentManager().findFragmentById(R.id.frame_container).requireView();
            assertTrue(bookmarks.getBackground() != null);
            // Exactly one bookmarked row is listed: the article saved above.
            RecyclerView list = NewsScreens.rows(bookmarks.findViewById(R.id.recyclerView), 1);
            assertEquals("News story 1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNewsTitle)).getText().toString());

            CosmosUtilsKt.removeArticleFromBookmark(1001);
            assertFalse(CosmosUtilsKt.isArticleExist(1001));

            // Bookmarks' title stands in Home's toolbar while it shows, opened again too; Home's own comes back when it closes.
            assertEquals("Bookmarks", home.get().getSupportActionBar().getTitle().toString());
            ((NavigationView) home.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_bookmarks, 0);
            shadowOf(getMainLooper()).idle();
            assertEquals("Bookmarks", home.get().getSupportActionBar().getTitle().toString());
            // Back is pressed twice, matching the two openings above, before Home's own title is
            // expected.
            home.get().onBackPressed();
            home.get().onBackPressed();
            shadowOf(getMainLooper()).idle();
            // Home's own toolbar title for this tenant, restored once bookmarks closes.
            assertEquals("Icora FM", home.get().getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void appearanceSheetChangesTheTextSize() {
        try (ActivityController<CosmosNewsDetailActivity> c = open(1001, "News story 1", "free")) {
            RecyclerView body = widgets(c, 10);
            c.get().findViewById(R.id.ivOptions).performClick();
            NewsScreens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Article appearance").performClick();
            // The sheet is shown as a tagged fragment, so the test waits until the fragment
            // manager holds it.
            AppRun.until(() -> c.get().getSupportFragmentManager().findFragmentByTag("ArticleAppearanceBottomSheet") != null);
            View sheet = c.get().getSupportFragmentManager().findFragmentByTag("ArticleAppearanceBottomSheet").getView();
            ((com.google.android.material.slider.Slider) sheet.findViewById(R.id.slTextSize)).setValue(20f);

            // Laying the list out again rebinds the text row so it picks up the new size.
            NewsScreens.layout(body);
            // Position 1 is the text widget, as the row order in the free-article test shows.
            TextView text = body.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvNewsDetail);
            // The slider value is taken as sp, so the expected pixel size is 20 times
            // scaledDensity; for example, a scaledDensity of 2.0 gives 40 px, checked within 0.01.
            assertEquals(20f * text.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01f);
        }
    }
}
