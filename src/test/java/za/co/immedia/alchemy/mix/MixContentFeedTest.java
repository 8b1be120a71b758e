/*
 * Drives HomeActivity under Robolectric against a local BackendServer that is started once for the
 * class and read back through getReceived. The first test loads the tenant's first mix tab and
 * checks its list, the server request and the trending row. The second test uses Home's own feed:
 * an audio row must play in the playback bar, and a video row must start the video player with an
 * intent that the player accepts. The third test signs a user in and checks that the options
 * button of a row opens a sheet with three actions. The helpers row and withText find rows by the
 * title text shown in them.
 */
package za.co.immedia.alchemy.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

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
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.mix.ui.MixContentTabsFragment;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.playback.PlaybackFragment;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity;

/** The mixed feed tab, opened in Home as the tab is, shows the stand-in feed's first page. */
@RunWith(RobolectricTestRunner.class)
public class MixContentFeedTest {

    /**
     * Shared by every test in the class, so request checks read everything it has received since
     * startBackend.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Every test class in this package binds the same DEFAULT_PORT, and stopBackend frees it
        // again after the last test.
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        // Runs before each test, ahead of any activity being built.
        AppRun.device();
    }

    @Test
    public void feedTabListsTheFirstPageOfItsFeed() {
        // setup() takes the activity through create, start and resume before the test touches it.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        try {
            HomeActivity home = controller.get();
            MixedTabSettings tab = TenantConfig.INSTANCE.getMixTabOne();
            // The tab settings come from TenantConfig, the same source the test later uses for the
            // expected request path.
            home.loadFragment(MixContentTabsFragment.Companion.newInstance(tab, "Mix"));
            // feed(home) is looked up again on each poll because the list and its adapter may not
            // exist yet.
            AppRun.until(() -> feed(home) != null && feed(home).getAdapter() != null
                    && feed(home).getAdapter().getItemCount() > 0);

            RecyclerView feed = feed(home);
            assertTrue(feed.getAdapter().getItemCount() >= 20);
            // The request path is built from tab.getFeed(), so this checks that the tab asked for
            // its own feed.
            assertTrue(backend.getReceived("/mixedFeeds/items/" + tab.getFeed()).size() > 0);
            // The stand-in features the first item of each of the feed's two programmes, each once.
            assertEquals(2, ((RecyclerView) home.findViewById(R.id.trending_recycler_view)).getAdapter().getItemCount());
        } finally {
            // Inside finally, so the activity is paused, stopped and destroyed in lifecycle order
            // even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /** In Home's own feed tab, an audio item plays in the playback bar and a video opens the video player, which plays it. */
    @Test
    public void homeFeedPlaysAudioInTheBarAndOpensVideos() {
        // Closing the controller at the end of the block ends the activity, which replaces the
        // explicit teardown of the first test.
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            // Waiting for more than eight items puts the ninth row in the adapter before row
            // searches for "Morning Show video 9".
            AppRun.until(() -> feed(home) != null && feed(home).getAdapter() != null && feed(home).getAdapter().getItemCount() > 8);

            row(feed(home), "Morning Show audio 1").performClick();
            // The bar is found by its fragment tag. If no fragment has that tag, the cast yields
            // null and requireView fails.
            PlaybackFragment bar = (PlaybackFragment) home.getSupportFragmentManager().findFragmentByTag("PlaybackFragment");
            TextView title = bar.requireView().findViewById(R.id.playback_title);
            // getText() is read again on every poll, and contentEquals compares a CharSequence
            // without converting it.
            AppRun.until(() -> "Morning Show audio 1".contentEquals(title.getText()));
            // Playback counts as started only once the server has seen a request for the audio
            // file.
            AppRun.until(() -> !backend.getReceived("/media/content-feed-one-1-1.mp3").isEmpty());
            assertTrue(bar.isPlaying());

            row(feed(home), "Morning Show video 9").performClick();
            // A video row starts another activity instead of playing in the bar.
            // nextStartedActivity returns the intent it was started with.
            Intent started = AppRun.nextStartedActivity();
            assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
            // The player is built from that same intent, so it receives the clicked item.
            // isFinishing must stay false after its media request.
            try (ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup()) {
                AppRun.until(() -> !backend.getReceived("/media/files/content-feed-one-1-9.mp4").isEmpty());
                assertFalse(player.get().isFinishing());
            }
            // Stops the shared player instance so the audio started above does not keep playing
            // after the test.
            RewindMediaPlayerJ.getInstance().stop();
        }
    }

    /** A feed row's options button shows, and a tap on it opens the options sheet: Download, Share, Add to playlist (signed in). */
    @Test
    public void optionsButtonOfAFeedRowOpensItsOptionsSheet() {
        // The server issues the tokens, and they are stored as the signed-in user with a 3600
        // expiry before Home is built, so Home starts signed in.
        String[] tokens = backend.issueTokens("+27820000802");
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            AppRun.until(() -> feed(home) != null && feed(home).getAdapter() != null && feed(home).getAdapter().getItemCount() > 0);

            View options = row(feed(home), "Morning Show audio 1").findViewById(R.id.options_button);
            // The button must be on screen with a non-zero width and height, not merely present in
            // the layout.
            assertTrue(options.isShown() && options.getWidth() > 0 && options.getHeight() > 0);
            options.performClick();
            // The options sheet is the most recent dialog, and its decor view is searched for each
            // label.
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertTrue(withText(sheet, home.getString(R.string.action_download)));
            assertTrue(withText(sheet, home.getString(R.string.action_share)));
            assertTrue(withText(sheet, home.getString(R.string.action_add_to_playlist)));
        }
    }

    /** The row showing a title, scrolled to and laid out. */
    private static View row(RecyclerView list, String text) {
        // Positions are tried from 0 upward with no bound. If no row ever holds the text, the wait
        // for a view holder at a position past the end is what ends the search.
        for (int position = 0; ; position++) {
            // The lambda below needs an effectively final copy of the loop counter.
            int at = position;
            list.scrollToPosition(at);
            AppRun.until(() -> {
                // Each poll moves the main looper's clock on by 20 ms so the layout posted by the
                // scroll runs.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return list.findViewHolderForAdapterPosition(at) != null;
            });
            View row = list.findViewHolderForAdapterPosition(at).itemView;
            // For example, "Morning Show video 9" checks positions 0, 1, 2 and so on, and the
            // first row holding that exact text is returned.
            if (withText(row, text)) return row;
        }
    }

    private static boolean withText(View v, String text) {
        // The text must match exactly, not as a prefix.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        // Depth-first over the children. For a view that is not a ViewGroup, the loop condition
        // fails at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (withText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static RecyclerView feed(HomeActivity home) {
        // Returns the first view with this id in Home's whole hierarchy, or null while none is
        // attached.
        return home.findViewById(R.id.feed_recycler_view);
    }
}
