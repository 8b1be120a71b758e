/*
 * Robolectric tests of the on-demand catalogues as Home shows them, run against a local
 * BackendServer. Each test builds HomeActivity and loads an OnDemandHomeFragment made by tab from
 * two feed ids. It then drives the fragment's rows, search and View all screen, or the video
 * player activity that a tile starts. The static field shown holds the fragment in Home's frame,
 * and list, count and row read the feed list only from that fragment, so every step that changes
 * the frame sets shown again before polling. Waits go through AppRun.until, and where scrolling
 * must settle, each poll also moves the main looper's clock on.
 */
package za.co.immedia.alchemy.ondemand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.chip.Chip;

import java.io.IOException;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.mix.model.MixLayout;
import za.co.immedia.alchemy.mix.model.MixUI;
import za.co.immedia.alchemy.ondemand.ui.MixItemFragment;
import za.co.immedia.alchemy.ondemand.ui.MixItemVideoActivity;
import za.co.immedia.alchemy.ondemand.ui.OnDemandHomeFragment;
import za.co.immedia.alchemy.ondemand.ui.ViewAllAudioListFragment;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.TenantConfig;

/** The on-demand tab, opened in Home as a tab is: its audio and video catalogues and their items. */
@RunWith(RobolectricTestRunner.class)
public class OnDemandTabTest {

    /**
     * Shared by every test in the class: started once before the first test and stopped after the
     * last.
     */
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
        // The request log is never cleared here, so checks on getReceived either test for any
        // request at all or compare with a count read just before the action.
        AppRun.device();
    }

    /**
     * The fragment whose view list() searches. Home's own tabs hold lists with the same id, so
     * reading from this fragment keeps count and row on the catalogue under test. The field is
     * static, so it keeps its value from one test to the next until reassigned.
     */
    private static Fragment shown;

    /** The tenant's audio catalogue: its tiles show the stand-in's images, and a programme lists its audio items. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aProgrammeOfTheAudioCatalogueListsItsAudioItems() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            // Feed 0 in the first slot and the second feed in the other give the audio catalogue;
            // videoTile uses the reverse order for the video catalogue.
            shown = OnDemandHomeFragment.Companion.newInstance(tab("0", TenantConfig.getMixTabTwo().getSecondFeed()), "On demand");
            home.loadFragment(shown);
            // Waits for at least two rows, because the steps below read row 0 and row 1.
            AppRun.until(() -> count(home) > 1);

            // The Latest row's first tile shows its image, not the placeholder that a failed load leaves.
            RecyclerView latest = row(home, 0).findViewById(R.id.child_recyclerview);
            AppRun.until(() -> latest.findViewHolderForAdapterPosition(0) != null);
            ImageView thumb = latest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_audio_thumb);
            // The placeholder is decoded to compare against. sameAs compares bitmap contents, so
            // the wait ends only once a different image is drawn in the tile.
            Bitmap placeholder = BitmapFactory.decodeResource(home.getResources(), R.drawable.bg_about_tenant_logo);
            AppRun.until(() -> thumb.getDrawable() instanceof BitmapDrawable
                    && !((BitmapDrawable) thumb.getDrawable()).getBitmap().sameAs(placeholder));

            // The second row lists the programmes; its first tile opens that programme.
            RecyclerView programmes = row(home, 1).findViewById(R.id.child_recyclerview);
            AppRun.until(() -> programmes.findViewHolderForAdapterPosition(0) != null);
            programmes.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The tap replaces the frame's fragment, so the wait checks the type of whatever
            // fragment is now in frame_container.
            AppRun.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MixItemFragment);
            // shown is switched to the programme fragment so that count reads the programme's list
            // and not the catalogue's.
            shown = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            AppRun.until(() -> count(home) > 0);

            // The programme has 12 items, 4 of them audio: an on-demand list keeps only those.
            assertTrue(backend.getReceived("/mixedFeedCategories/cat-feed-two-audio-1/items").size() > 0);
            assertEquals(4, count(home));
        }
    }

    /** View all on the audio catalogue's Latest row lists that row's 24 tiles, a page of 20 and then the rest on scrolling. */
    @Test
    public void viewAllListsTheWholeRowPageByPage() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            shown = OnDemandHomeFragment.Companion.newInstance(tab("0", TenantConfig.getMixTabTwo().getSecondFeed()), "On demand");
            home.loadFragment(shown);
            AppRun.until(() -> count(home) > 1);

            // View all on row 0 replaces the frame with a ViewAllAudioListFragment listing that
            // row.
            row(home, 0).findViewById(R.id.tv_view_all).performClick();
            AppRun.until(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ViewAllAudioListFragment);
            RecyclerView all = home.getSupportFragmentManager().findFragmentById(R.id.frame_container).requireView().findViewById(R.id.rvSBCParent);
            AppRun.until(() -> all.getAdapter().getItemCount() > 0);
            // Exactly 20 after the first load: the first page only.
            assertEquals(20, all.getAdapter().getItemCount());
            // Scrolling to index 19, the last loaded item, makes the list ask for the next page.
            // Each poll moves the clock by 20 ms so the scroll and load callbacks run until all 24
            // items are listed.
            all.scrollToPosition(19);
            AppRun.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return all.getAdapter().getItemCount() == 24;
            });

            // Rebuilt by the system (a rotation), Home shows the row's first page again, and Back
            // the audio catalogue it came from.
            controller.recreate();
            // recreate builds a new activity instance, so from here the test works through again,
            // never home.
            HomeActivity again = controller.get();
            AppRun.until(() -> again.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ViewAllAudioListFragment);
            RecyclerView restored = again.getSupportFragmentManager().findFragmentById(R.id.frame_container).requireView().findViewById(R.id.rvSBCParent);
            // After the rebuild the list holds 20 items again, the first page, not the 24 shown
            // before.
            AppRun.until(() -> restored.getAdapter().getItemCount() == 20);
            again.getOnBackPressedDispatcher().onBackPressed();
            // Back must put an OnDemandHomeFragment in the frame; shown is then reset to it so
            // count and row read its list.
            AppRun.until(() -> again.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof OnDemandHomeFragment);
            shown = again.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            AppRun.until(() -> count(again) > 1);
            assertTrue(withText(row(again, 0), "Latest") != null);
        }
    }

    /** A Latest tile of the tenant's video catalogue opens its programme's player, which plays a video, downloads and shares it. */
    @Test
    public void aVideoOfTheVideoCatalogueOpensItsProgrammePlayer() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            // The first feed of the second mixed tab, passed to tab in the first slot with 0 as
            // the second, is the video catalogue.
            String feed = TenantConfig.getMixTabTwo().getFeed();
            Intent started = videoTile(home, feed);
            assertEquals(MixItemVideoActivity.class.getName(), started.getComponent().getClassName());
            // The feed id travels in the feed extra. Robolectric only records a started activity,
            // so the test builds MixItemVideoActivity itself from the same Intent.
            assertEquals(feed, started.getStringExtra("feed"));

            try (ActivityController<MixItemVideoActivity> player = Robolectric.buildActivity(MixItemVideoActivity.class, started).setup()) {
                // The programme's second item is its first video.
                RecyclerView programme = player.get().findViewById(R.id.rvSbcList);
                // More than one item is needed because the played row is at position 1.
                AppRun.until(() -> programme.getAdapter().getItemCount() > 1);
                programme.scrollToPosition(1);
                AppRun.until(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    return programme.findViewHolderForAdapterPosition(1) != null;
                });
                programme.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play_pause_button).performClick();
                // Playback is confirmed by a request for that item's mp4 reaching the server.
                AppRun.until(() -> !backend.getReceived("/media/files/content-" + feed + "-1-2.mp4").isEmpty());
                // The playing row scrolls out of the list before its download is asked for.
                programme.scrollToPosition(programme.getAdapter().getItemCount() - 1);
                AppRun.until(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    // Waiting until position 1 has no holder confirms the row was actually
                    // recycled, not only asked to scroll.
                    return programme.findViewHolderForAdapterPosition(1) == null;
                });

                // The user reads the description tab, allows storage and, on mobile data, confirms the download.
                ((ViewPager2) player.get().findViewById(R.id.view_pager)).setCurrentItem(1, false);
                // Switching pages without animation and idling the looper attaches the page's
                // views before findViewById looks for them.
                shadowOf(Looper.getMainLooper()).idle();
                // The storage permission is granted before the tap, so no permission request comes
                // between the click and the dialog.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                player.get().findViewById(R.id.download_button).performClick();
                // The latest dialog is searched for the first view whose text starts with the
                // Download action string, and that view is clicked.
                withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.action_download)).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                DialogFragment prompt = (DialogFragment) player.get().getSupportFragmentManager().findFragmentByTag("CustomDialog");
                // The CustomDialog confirmation is pressed only if it was shown; either way, the
                // wait below needs the download request to reach the server.
                if (prompt != null) ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                AppRun.until(() -> !backend.getReceived("/mixedFeedContents/content-" + feed + "-1-2/download").isEmpty());

                player.get().findViewById(R.id.share_button).performClick();
                // Sharing is checked by the next started activity being a chooser.
                assertEquals(Intent.ACTION_CHOOSER, AppRun.nextStartedActivity().getAction());
            }
        }
    }

    /** With the programme's search closed, a tapped row plays that row's item, not the search hit at its place. */
    @Test
    public void aClosedSearchPlaysTheTappedRowOfTheWholeProgramme() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            String feed = TenantConfig.getMixTabTwo().getFeed();
            // The search extra opens the player with the query video already in place.
            Intent started = videoTile(controller.get(), feed).putExtra("search", "video");

            try (ActivityController<MixItemVideoActivity> player = Robolectric.buildActivity(MixItemVideoActivity.class, started).setup()) {
                RecyclerView programme = player.get().findViewById(R.id.rvSbcList);
                AppRun.until(() -> programme.getAdapter().getItemCount() > 0);
                ((Chip) player.get().findViewById(R.id.chip_search_text)).performCloseIconClick();
                AppRun.until(() -> programme.getAdapter().getItemCount() > 1);
                programme.scrollToPosition(1);
                AppRun.until(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    return programme.findViewHolderForAdapterPosition(1) != null;
                });
                String video = "/media/files/content-" + feed + "-1-2.mp4";
                // The count before the tap is kept because the earlier video test may already have
                // fetched this mp4; the wait needs one more request than that.
                int asked = backend.getReceived(video).size();
                programme.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play_pause_button).performClick();
                AppRun.until(() -> backend.getReceived(video).size() > asked);
            }
        }
    }

    /** A search of the video or the audio catalogue that no item matches says that nothing was found for it, in place of the rows. */
    @Test
    public void aSearchWithNoHitsSaysNothingWasFound() {
        // The same steps run on the video catalogue, built as feed then 0, and then on the audio
        // catalogue, built as 0 then the second feed, each with a new HomeActivity.
        for (MixedTabSettings catalogue : new MixedTabSettings[]{tab(TenantConfig.getMixTabTwo().getFeed(), "0"), tab("0", TenantConfig.getMixTabTwo().getSecondFeed())}) {
            try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
                HomeActivity home = controller.get();
                shown = OnDemandHomeFragment.Companion.newInstance(catalogue, "On demand");
                home.loadFragment(shown);
                AppRun.until(() -> count(home) > 1);

                EditText search = home.findViewById(R.id.etSearch);
                search.setText("zzzz");
                // onEditorAction with IME_ACTION_SEARCH submits the query the way the keyboard's
                // search key does.
                search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                View empty = shown.requireView().findViewById(R.id.empty_container);
                // The wait matches only the placeholder's prefix; the asserts that follow need an
                // empty list and the full message quoting the query.
                AppRun.until(() -> empty.getVisibility() == View.VISIBLE
                        && withText(empty, home.getString(R.string.placeholder_no_results_found)) != null);
                assertEquals(0, count(home));
                assertTrue(withText(empty, "No results found for 'zzzz'") != null);
            }
        }
    }

    /** What the first Latest tile of the video catalogue of feed starts. */
    private static Intent videoTile(HomeActivity home, String feed) {
        shown = OnDemandHomeFragment.Companion.newInstance(tab(feed, "0"), "On demand");
        home.loadFragment(shown);
        AppRun.until(() -> count(home) > 1);
        RecyclerView videos = row(home, 0).findViewById(R.id.child_recyclerview);
        AppRun.until(() -> videos.findViewHolderForAdapterPosition(0) != null);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Returns the Intent that the tap recorded, which the callers check or open themselves.
        return AppRun.nextStartedActivity();
    }

    /**
     * A depth-first search that returns the first TextView, in child order, whose text starts with
     * prefix, or null if there is none.
     */
    private static View withText(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static MixedTabSettings tab(String feed, String secondFeed) {
        // Every tab built here uses the on-demand UI and layout; only the two feed ids change
        // between tests.
        return new MixedTabSettings(feed, secondFeed, MixUI.ONDEMAND, MixLayout.ONDEMAND, true, false, false, false);
    }

    /** The loaded fragment's list; Home's own tabs hold lists with the same id. */
    private static RecyclerView list(HomeActivity home) {
        // Returns null until the fragment has a view, which count treats as zero rows.
        return shown.getView() == null ? null : shown.getView().findViewById(R.id.feed_recycler_view);
    }

    private static int count(HomeActivity home) {
        RecyclerView list = list(home);
        // Also 0 while no adapter is set, so waits built on count never throw during loading.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(HomeActivity home, int position) {
        // list(home) is dereferenced inside the wait, so this throws if shown has no view at that
        // moment.
        AppRun.until(() -> list(home).findViewHolderForAdapterPosition(position) != null);
        return list(home).findViewHolderForAdapterPosition(position).itemView;
    }
}
