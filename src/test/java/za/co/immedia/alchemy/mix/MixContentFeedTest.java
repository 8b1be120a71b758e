package za.co.immedia.alchemy.mix;

import static org.junit.Assert.assertTrue;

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
import za.co.immedia.alchemy.mix.ui.MixContentTabsFragment;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.TenantConfig;

/** The mixed feed tab, opened in Home as the tab is, shows the stand-in feed's first page. */
@RunWith(RobolectricTestRunner.class)
public class MixContentFeedTest {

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

    @Test
    public void feedTabListsTheFirstPageOfItsFeed() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            HomeActivity home = controller.get();
            MixedTabSettings tab = TenantConfig.INSTANCE.getMixTabOne();
            home.loadFragment(MixContentTabsFragment.Companion.newInstance(tab, "Mix"));
            AppRun.until(() -> feed(home) != null && feed(home).getAdapter() != null
                    && feed(home).getAdapter().getItemCount() > 0);

            RecyclerView feed = feed(home);
            assertTrue(feed.getAdapter().getItemCount() >= 20);
            assertTrue(backend.getReceived("/mixedFeeds/items/" + tab.getFeed()).size() > 0);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static RecyclerView feed(HomeActivity home) {
        return home.findViewById(R.id.feed_recycler_view);
    }
}
