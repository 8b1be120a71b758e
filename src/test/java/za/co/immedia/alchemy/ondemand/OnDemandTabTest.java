package za.co.immedia.alchemy.ondemand;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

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
import za.co.immedia.alchemy.ondemand.ui.MixItemVideoActivity;
import za.co.immedia.alchemy.ondemand.ui.OnDemandHomeFragment;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.ui.home.HomeActivity;

/** The on-demand tab, opened in Home as a tab is: its video catalogue and its items. */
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

    private static OnDemandHomeFragment shown;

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
