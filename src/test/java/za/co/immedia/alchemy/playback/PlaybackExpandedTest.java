/*
 * Robolectric tests of the playback bar and its expanded player inside HomeActivity, against a
 * local BackendServer that serves one live station. The helper bar puts a PlaybackFragment in the
 * playback container and waits for the station's name. The helper show opens the expanded player
 * on the Library's playlists page, and choose picks a playlist in its spinner. The helper store
 * builds playlists straight in PlayListDbCache from the server's mixed-feed audio items, and
 * stored finds one by title. Most tests end by stopping the player returned by
 * RewindMediaPlayerJ.getInstance.
 */
package za.co.immedia.alchemy.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.dlc.database.PlayListDbCache;
import za.co.immedia.alchemy.dlc.database.entities.PlayListEntity;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.remote.model.mix.MixContentModel;
import za.co.immedia.alchemy.remote.model.mix.MixContentModelResult;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.playback.AddToPlaylistDialogFragment;
import za.co.immedia.alchemy.ui.playback.LibraryTab;
import za.co.immedia.alchemy.ui.playback.MyPlayListFragment;
import za.co.immedia.alchemy.ui.playback.PlayBackExpandedFragment;
import za.co.immedia.alchemy.ui.playback.PlaybackFragment;
import za.co.immedia.alchemy.ui.playback.PlaybackTab;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.playlist_utils.PlayListUtilsKt;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class PlaybackExpandedTest {

    /**
     * Shared by every test in the class: started once with its live station and stopped after the
     * last test.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
        // A single station, Station One, with one HLS stream served by this same server; bar waits
        // for this name.
        backend.addLiveStream("{\"id\":\"s1\",\"name\":\"Station One\",\"streams\":[{\"url\":\"" + backend.getBaseUrl() + "/media/one.mp3\",\"type\":\"HLS\"}]}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        AppRun.device();
        // Clearing the log means each test's checks on getReceived see only the requests made
        // during that test.
        backend.clearReceived();
    }

    private static void signIn(String phone) {
        String[] tokens = backend.issueTokens(phone);
        // Stores a user built from the issued tokens with a 3600 lifetime and sets no other field.
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
    }

    private static PlaybackFragment bar(ActivityController<HomeActivity> home) {
        PlaybackFragment bar = PlaybackFragment.newInstance();
        home.get().getSupportFragmentManager().beginTransaction()
                .replace(R.id.playback_container, bar, "PlaybackFragment").commitNow();
        TextView title = bar.requireView().findViewById(R.id.playback_title);
        // The wait ends once the bar shows the live station's name, meaning the station list has
        // loaded.
        AppRun.until(() -> "Station One".contentEquals(title.getText()));
        return bar;
    }

    /**
     * A depth-first search through each fragment manager and its children for a resumed instance
     * of type. A match that is not resumed is still searched into, and children are searched only
     * for added fragments.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static View withText(View v, String text) {
        // contentEquals needs the whole text to match, not just a prefix.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row at a position, scrolled to and laid out (frames run as the clock moves on). */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a scroll; moving the clock 20 ms per poll lets frames run
        // until the row is bound.
        list.scrollToPosition(position);
        AppRun.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PlayListEntity stored(String title) {
        // Scans every stored playlist and returns the first with the title, or null.
        for (PlayListEntity p : PlayListDbCache.getInstance().getAll()) if (title.equals(p.getTitle())) return p;
        return null;
    }

    /** A playlist holding the mixed feed's audio items skip+1 .. skip+count, added as its options sheet adds them. */
    private static void store(String title, int skip, int count) throws IOException {
        PlayListEntity list = new PlayListEntity();
        list.setTitle(title);
        list.setMixContentModelList(new ArrayList<>());
        PlayListDbCache.getInstance().add(list);
        // The feed-one items come from the server and are parsed with the app's Gson into
        // MixContentModelResult.
        try (InputStream in = new URL(backend.getBaseUrl() + "/api/icorafm/mixedFeeds/items/feed-one").openStream()) {
            for (MixContentModel item : GsonFactory.getInstance().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    MixContentModelResult.class).getContentFeed()) {
                // Because of the && short-circuit, skip-- runs only for Audio items, so other
                // items do not use up the skip. With skip 1, the first audio item is passed over
                // and the second taken. The size check re-reads the stored playlist each time, so
                // adding stops after count items.
                if ("Audio".equals(item.getContentType()) && skip-- <= 0 && stored(title).getMixContentModelList().size() < count) {
                    PlayListUtilsKt.addToMyPlayList(TenantConfig.getMixTabOne(), stored(title), item);
                }
            }
        }
    }

    /** The Library's playlists page with the named playlist chosen in its spinner. */
    private static MyPlayListFragment show(ActivityController<HomeActivity> home, PlaybackFragment bar, String title) {
        bar.openExpandedPlayer(PlaybackTab.PLAYLIST, LibraryTab.PLAYLIST);
        // Moving the clock 200 ms lets the expanded player's fragments be added before the search
        // for MyPlayListFragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        AppRun.until(() -> find(home.get().getSupportFragmentManager(), MyPlayListFragment.class) != null);
        MyPlayListFragment playlists = find(home.get().getSupportFragmentManager(), MyPlayListFragment.class);
        choose(playlists, title);
        return playlists;
    }

    private static void choose(MyPlayListFragment playlists, String title) {
        android.widget.Spinner spinner = playlists.requireView().findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // There is no break, so if two titles match, the later one is selected.
            if (title.equals(((PlayListEntity) spinner.getAdapter().getItem(i)).getTitle())) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the bar's title opens the expanded player over Home, with its Now Playing and Library tabs. */
    @Test
    public void barOpensExpandedPlayer() {
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            // Tapping the title is the action under test; bar has already waited for the station
            // to load.
            bar(home).requireView().findViewById(R.id.playback_title).performClick();

            AppRun.until(() -> find(home.get().getSupportFragmentManager(), PlayBackExpandedFragment.class) != null);
            assertEquals(View.VISIBLE, home.get().findViewById(R.id.playback_expanded_container).getVisibility());
            TabLayout tabs = find(home.get().getSupportFragmentManager(), PlayBackExpandedFragment.class)
                    .requireView().findViewById(R.id.tl_live_playlist);
            // The Library tab must be the last of the expanded player's tabs.
            assertEquals(home.get().getString(R.string.tab_library), tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());
            RewindMediaPlayerJ.getInstance().stop();
        }
    }

    /** A playlist made in the Library's playlists is stored and sent to the server; items go in and the playlist goes away. */
    @Test
    public void playlistCreateAddRemovePersists() {
        signIn("+27820000701");
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            bar(home).openExpandedPlayer(PlaybackTab.PLAYLIST, LibraryTab.PLAYLIST);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppRun.until(() -> find(home.get().getSupportFragmentManager(), MyPlayListFragment.class) != null);
            MyPlayListFragment playlists = find(home.get().getSupportFragmentManager(), MyPlayListFragment.class);

            playlists.requireView().findViewById(R.id.create_new_playlist).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog create = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((TextView) create.findViewById(R.id.playlist_edit_name)).setText("Road trip");
            // Pressing positive must store the playlist at once, as checked next; sending it to
            // /users/appsettings is polled afterwards.
            create.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(stored("Road trip") != null);
            AppRun.until(() -> backend.getReceived("/users/appsettings").stream().anyMatch(r -> r.body.contains("Road trip")));

            MixContentModel song = new MixContentModel();
            song.setId("song-1");
            // The add dialog is built directly with an empty MixedTabSettings and a bare item that
            // carries only an id.
            new AddToPlaylistDialogFragment(home.get(), new MixedTabSettings(), song, null).show();
            Dialog add = ShadowDialog.getLatestDialog();
            RecyclerView rows = add.findViewById(R.id.list);
            // The dialog's list is laid out by hand in 1000 by 1000 so its cards exist as
            // children. If no card shows Road trip, cards.get(0) throws.
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 1000);
            List<View> cards = new ArrayList<>();
            for (int i = 0; i < rows.getChildCount(); i++) if (withText(rows.getChildAt(i), "Road trip") != null) cards.add(rows.getChildAt(i));
            cards.get(0).findViewById(R.id.playlist_card).performClick();
            assertEquals(1, stored("Road trip").getMixContentModelList().size());
            add.dismiss();

            android.widget.Spinner spinner = playlists.requireView().findViewById(R.id.spinner);
            // The spinner's last entry is taken as the playlist just created; its view is built
            // through the adapter to reach its options button.
            int row = spinner.getAdapter().getCount() - 1;
            View item = spinner.getAdapter().getView(row, null, spinner);
            item.findViewById(R.id.options_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete").performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(stored("Road trip") != null);
            RewindMediaPlayerJ.getInstance().stop();
        }
    }

    /**
     * On a phone a playlist's rows show under its name, a row's header band (title, play, options) in full;
     * one plays, marked, and stops in the bar, and one is taken out of the playlist.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playlistRowsPlayAndAreRemoved() throws IOException {
        signIn("+27820000702");
        store("Weekend", 0, 2);
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            PlaybackFragment bar = bar(home);
            MyPlayListFragment playlists = show(home, bar, "Weekend");
            RecyclerView rows = playlists.requireView().findViewById(R.id.feed_recycler_view);
            View first = row(rows, 0);
            // At w360dp-h640dp, the list must be at least as tall as a row's header band.
            assertTrue(rows.getHeight() >= first.findViewById(R.id.header).getHeight());
            first.performClick();
            TextView title = bar.requireView().findViewById(R.id.playback_title);
            // Playing is confirmed three ways: the bar's title, a request for the item's mp3, and
            // the header turning the playing colour.
            AppRun.until(() -> "Morning Show audio 1".contentEquals(title.getText()));
            AppRun.until(() -> !backend.getReceived("/media/content-feed-one-1-1.mp3").isEmpty());
            int playing = home.get().getColor(R.color.playingPodcastBackground);
            // row() is called on every poll because the holder for position 0 may be rebound while
            // playback starts.
            AppRun.until(() -> ((ColorDrawable) row(rows, 0).findViewById(R.id.header).getBackground()).getColor() == playing);
            bar.requireView().findViewById(R.id.playback_play_stop).performClick();
            // Stop in the bar must also clear the row's playing colour, not only stop the player.
            AppRun.until(() -> ((ColorDrawable) row(rows, 0).findViewById(R.id.header).getBackground()).getColor() != playing);
            assertFalse(bar.isPlaying());

            View second = row(rows, 1);
            // Row 1 holds the second audio item that store took for this playlist.
            assertTrue(withText(second, "Morning Show audio 6") != null);
            second.findViewById(R.id.options_button).performClick();
            withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Manage Playlists").performClick();
            Dialog manage = ShadowDialog.getLatestDialog();
            RecyclerView choices = manage.findViewById(R.id.list);
            choices.measure(0, 0);
            choices.layout(0, 0, 1000, 1000);
            for (int i = 0; i < choices.getChildCount(); i++) {
                // The Weekend card is clicked for the item already in that playlist; after Done,
                // exactly one row must be left in the list and in storage.
                if (withText(choices.getChildAt(i), "Weekend") != null) choices.getChildAt(i).findViewById(R.id.playlist_card).performClick();
            }
            manage.findViewById(R.id.done).performClick();
            AppRun.until(() -> rows.getAdapter().getItemCount() == 1);
            assertEquals(1, stored("Weekend").getMixContentModelList().size());
            RewindMediaPlayerJ.getInstance().stop();
        }
    }

    /** Stop in the bar ends a playlist row's playback while another playlist is shown. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void barStopsRowOfAnotherPlaylist() throws IOException {
        signIn("+27820000703");
        store("Drive", 0, 1);
        store("Gym", 1, 1);
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            PlaybackFragment bar = bar(home);
            MyPlayListFragment playlists = show(home, bar, "Drive");
            RecyclerView rows = playlists.requireView().findViewById(R.id.feed_recycler_view);
            // Drive's only row is played; the mp3 request confirms playback started before the
            // switch.
            row(rows, 0).performClick();
            AppRun.until(() -> !backend.getReceived("/media/content-feed-one-1-1.mp3").isEmpty());
            choose(playlists, "Gym");
            // Once Gym is chosen, its own item fills row 0, so the playing row is no longer on
            // screen when stop is pressed.
            AppRun.until(() -> withText(row(rows, 0), "Morning Show audio 6") != null);
            bar.requireView().findViewById(R.id.playback_play_stop).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(bar.isPlaying());
        }
    }

    /** A playlist row that has played is still found in its playlist, so its options offer Manage Playlists. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playedRowStaysInItsPlaylist() throws IOException {
        signIn("+27820000704");
        store("Commute", 0, 1);
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            PlaybackFragment bar = bar(home);
            RecyclerView rows = show(home, bar, "Commute").requireView().findViewById(R.id.feed_recycler_view);
            row(rows, 0).performClick();
            // The row's progress view being shown marks the item as played.
            AppRun.until(() -> row(rows, 0).findViewById(R.id.playback_progress).isShown());
            bar.requireView().findViewById(R.id.playback_play_stop).performClick();
            row(rows, 0).findViewById(R.id.options_button).performClick();
            // After the stop, the row's options must still offer Manage Playlists, so the played
            // item is still found in Commute.
            assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Manage Playlists") != null);
        }
    }
}
