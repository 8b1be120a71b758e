/*
 * Opens a mixed-feed tab in the home screen, taps its second row and checks the YouTube player it
 * starts. The player must show two tabs, the second titled Live Chat. The feed fragment is built
 * from a MixedTabSettings and loaded through HomeActivity.loadFragment. The helpers find that
 * fragment's own RecyclerView and wait for a row to be laid out while advancing the looper clock.
 * The launched Intent is passed unchanged to build the player, so its extras decide what the
 * player shows.
 */
package za.co.immedia.alchemy.playback;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.time.Duration;

import org.junit.AfterClass;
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
import za.co.immedia.alchemy.mix.ui.MixContentTabsFragment;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity;

@RunWith(RobolectricTestRunner.class)
public class YouTubeVideoPlaybackActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A live YouTube video of the mixed feed opens the YouTube player with its description and live chat. */
    @Test
    public void liveYouTubeItemOpensThePlayerWithItsChat() {
        AppRun.device();
        Intent started;
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            MixedTabSettings tab = new MixedTabSettings("feed-three", "", MixUI.DEFAULT, MixLayout.DEFAULT, false, false, false, false);
            Fragment shown = MixContentTabsFragment.Companion.newInstance(tab, "Mix");
            home.get().loadFragment(shown);
            // Waits until the fragment has a view holding the feed list, since feed returns null
            // before that.
            AppRun.until(() -> feed(shown) != null);
            // The second item of the feed is its live video.
            row(feed(shown), 1).itemView.performClick();
            // Takes the Intent the row's click started, which names the player activity and
            // carries the video's extras.
            started = AppRun.nextStartedActivity();
        }
        assertEquals(YouTubeVideoPlaybackActivity.class.getName(), started.getComponent().getClassName());

        try (ActivityController<YouTubeVideoPlaybackActivity> player = Robolectric.buildActivity(YouTubeVideoPlaybackActivity.class, started).setup()) {
            TabLayout tabs = player.get().findViewById(R.id.youtube_item_tabs);
            // Two tabs, the description and the chat, with the chat at index 1.
            assertEquals(2, tabs.getTabCount());
            assertEquals("Live Chat", tabs.getTabAt(1).getText().toString());
        }
    }

    /** The row at a position, scrolled to and laid out (frames run as the clock moves on). */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling first lets rows beyond the first screen be bound. Without it, a far position
        // would never get a view holder.
        list.scrollToPosition(position);
        AppRun.until(() -> {
            // Steps of 20 ms let the posted layout and frame callbacks run before each check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again after the wait, which only ends once this same lookup has returned a
        // holder.
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The loaded tab's list; Home's own tabs hold lists with the same id. */
    private static RecyclerView feed(Fragment tab) {
        // Searches inside the fragment's own view, because a search of the whole activity could
        // find a Home tab's list with the same id. Returns null until the view exists.
        return tab.getView() == null ? null : tab.getView().findViewById(R.id.feed_recycler_view);
    }
}
