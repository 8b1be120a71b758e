package za.co.immedia.alchemy.ondemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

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
import za.co.immedia.alchemy.mix.model.MixLayout;
import za.co.immedia.alchemy.mix.model.MixUI;
import za.co.immedia.alchemy.ondemand.ui.MixItemFragment;
import za.co.immedia.alchemy.ondemand.ui.MixItemVideoActivity;
import za.co.immedia.alchemy.ondemand.ui.OnDemandHomeFragment;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.ui.home.HomeActivity;

/** The on-demand tab, opened in Home as a tab is: its audio and video catalogues and their items. */
@RunWith(RobolectricTestRunner.class)
public class OnDemandTabTest {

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
    public void setUp() {
        AppRun.device();
    }

    private static Fragment shown;

    @Test
    public void aProgrammeOfTheAudioCatalogueListsItsAudioItems() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            shown = OnDemandHomeFragment.Companion.newInstance(tab("0", "feed-two"), "On demand");
            home.loadFragment(shown);
            AppRun.until(() -> count(home) > 1);

            // The second row lists the programmes; its first tile opens that programme.
            RecyclerView programmes = row(home, 1).findViewById(R.id.child_recyclerview);
            AppRun.until(() -> programmes.findViewHolderForAdapterPosition(0) != null);
            programmes.findViewHolderForAdapterPosition(0).itemView.performClick();
            AppRun.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MixItemFragment);
            shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            AppRun.until(() -> count(home) > 0);

            // The programme has 12 items, 4 of them audio: an on-demand list keeps only those.
            assertTrue(backend.getReceived("/mixedFeedCategories/cat-feed-two-1/items").size() > 0);
            assertEquals(4, count(home));
        }
    }

    @Test
    public void aVideoOfTheVideoCatalogueOpensItsProgrammePlayer() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            shown = OnDemandHomeFragment.Companion.newInstance(tab("feed-four", "0"), "On demand");
            home.loadFragment(shown);
            AppRun.until(() -> count(home) > 1);

            RecyclerView videos = row(home, 0).findViewById(R.id.child_recyclerview);
            AppRun.until(() -> videos.findViewHolderForAdapterPosition(0) != null);
            videos.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent started = AppRun.nextStartedActivity();
            assertEquals(MixItemVideoActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("feed-four", started.getStringExtra("feed"));
        }
    }

    private static MixedTabSettings tab(String feed, String secondFeed) {
        return new MixedTabSettings(feed, secondFeed, MixUI.ONDEMAND, MixLayout.ONDEMAND, true, false, false, false);
    }

    /** The loaded fragment's list; Home's own tabs hold lists with the same id. */
    private static RecyclerView list(HomeActivity home) {
        return shown.getView() == null ? null : shown.getView().findViewById(R.id.feed_recycler_view);
    }

    private static int count(HomeActivity home) {
        RecyclerView list = list(home);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(HomeActivity home, int position) {
        AppRun.until(() -> list(home).findViewHolderForAdapterPosition(position) != null);
        return list(home).findViewHolderForAdapterPosition(position).itemView;
    }
}
