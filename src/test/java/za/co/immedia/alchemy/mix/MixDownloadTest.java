/*
 * Downloads a mix feed item through the options sheet of its row. The test then checks that the
 * stored file differs from the bytes the server serves, and that Home's library lists the item
 * both before and after the activity is recreated. Deleting the item must remove both the file and
 * its OfflineContentDbCache entry. A second test blocks the path of an image download and expects
 * Retry on that row. Both tests load the first mix tab through mixList, reach rows through row,
 * pick sheet entries with tap and accept any confirmation prompt through confirm.
 */
package za.co.immedia.alchemy.mix;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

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
import za.co.immedia.alchemy.dlc.ContentType;
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache;
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent;
import za.co.immedia.alchemy.mix.ui.MixContentDLCFragment;
import za.co.immedia.alchemy.mix.ui.MixContentTabsFragment;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.TenantConfig;

/** An item of the mixed feed downloaded for offline use: stored encrypted, listed in the library, deleted from there. */
@RunWith(RobolectricTestRunner.class)
public class MixDownloadTest {

    /**
     * Shared by both tests; it serves the feed and the media files being downloaded.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Binds the same DEFAULT_PORT as the other test classes here.
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        // Called before each test, ahead of any activity being built.
        AppRun.device();
    }

    @Test
    public void downloadIsEncryptedListedInTheLibraryAndDeleted() throws IOException {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            // Its first row is audio.
            View row = row(mixList(home), 0).itemView;
            // Opens the options sheet of that row, which becomes ShadowDialog's latest dialog.
            row.findViewById(R.id.options_button).performClick();
            // tap matches the sheet entry whose label starts with the download string, and fails
            // unless that entry is enabled.
            tap(ShadowDialog.getLatestDialog(), home.getString(R.string.action_download));
            // confirm presses a prompt only if one is showing, so the test passes whether or not
            // the app asks first.
            confirm(home.getSupportFragmentManager());
            // A download can outlast one wait.
            for (int round = 0; OfflineContentDbCache.getInstance().getAll(ContentType.MIX_CONTENT, "feed-one").isEmpty(); round++) {
                try {
                    AppRun.until(() -> !OfflineContentDbCache.getInstance().getAll(ContentType.MIX_CONTENT, "feed-one").isEmpty());
                } catch (AssertionError e) {
                    if (round == 2) throw e;
                }
            }

            // The finished row shows no progress ("0%") any more.
            AppRun.until(() -> !row.findViewById(R.id.progress_text_view).isShown());
            // Only one item was downloaded, so the first entry for "feed-one" is that item.
            OfflineContent offline = OfflineContentDbCache.getInstance().getAll(ContentType.MIX_CONTENT, "feed-one").get(0);
            File file = new File(offline.getDecryptedPath());
            byte[] served;
            // Fetches the same media from the server by the item's content id, for a byte-for-byte
            // comparison.
            try (InputStream in = new URL(backend.getBaseUrl() + "/media/" + offline.getContentId() + ".mp3").openStream()) {
                served = in.readAllBytes();
            }
            // The file at getDecryptedPath must not hold the bytes as served.
            assertFalse(Arrays.equals(served, Files.readAllBytes(file.toPath())));

            // Home's library button opens the library on its downloads.
            home.getLibrary().performClick();
            // Moves the clock on by 200 ms so the library's fragment transaction settles before
            // polling starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppRun.until(() -> downloads(home) != null && downloads(home).getAdapter().getItemCount() == 1);
            // Rebuilt, as on a turn of the screen, Home's library still lists the download.
            controller.recreate();
            HomeActivity rebuilt = controller.get();
            rebuilt.getLibrary().performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppRun.until(() -> downloads(rebuilt) != null && downloads(rebuilt).getAdapter().getItemCount() == 1);
            row(downloads(rebuilt), 0).itemView.findViewById(R.id.options_button).performClick();
            // The delete entry is also matched by the prefix of its label.
            tap(ShadowDialog.getLatestDialog(), rebuilt.getString(R.string.delete_download));
            confirm(rebuilt.getSupportFragmentManager());
            AppRun.until(() -> downloads(rebuilt).getAdapter().getItemCount() == 0);
            // Deleting the item removes both the file on disk and the database entry for
            // "feed-one".
            assertFalse(file.exists());
            assertTrue(OfflineContentDbCache.getInstance().getAll(ContentType.MIX_CONTENT, "feed-one").isEmpty());
        }
    }

    /** An image row whose download fails offers Retry on the row. */
    @Test
    public void failedImageDownloadOffersRetry() {
        // A folder where the download's file goes makes the download fail.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "mix_content/feed-one-1-3").mkdirs();
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            HomeActivity home = controller.get();
            // Position 2 is the third row. The next line checks that it is the image whose
            // download path was blocked by the directory.
            View row = row(mixList(home), 2).itemView;
            assertTrue(find(row, "Morning Show image 3") != null);
            row.findViewById(R.id.options_button).performClick();
            tap(ShadowDialog.getLatestDialog(), home.getString(R.string.action_download));
            confirm(home.getSupportFragmentManager());
            // The failure shows as a visible retry view on the same row.
            AppRun.until(() -> row.findViewById(R.id.retry_text_view).isShown());
        }
    }

    /** The list of a mix tab loaded into Home (Home's own tabs hold lists with the same id). */
    private static RecyclerView mixList(HomeActivity home) {
        // Each call builds and loads a new tab, so each test calls this only once.
        Fragment tab = MixContentTabsFragment.Companion.newInstance(TenantConfig.INSTANCE.getMixTabOne(), "Mix");
        home.loadFragment(tab);
        // The list is looked up in the tab's own view rather than in Home's, because the same id
        // appears in both.
        AppRun.until(() -> tab.getView() != null && tab.getView().findViewById(R.id.feed_recycler_view) != null);
        return tab.getView().findViewById(R.id.feed_recycler_view);
    }

    /** Presses the app's confirmation (the mobile data or delete prompt) when it shows one. */
    private static void confirm(FragmentManager fm) {
        // Runs pending work on the main looper so a prompt that was just requested is already in
        // the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment prompt = (DialogFragment) fm.findFragmentByTag("CustomDialog");
        // All three checks are needed because the fragment may exist before its dialog does, or
        // after the dialog has closed.
        if (prompt != null && prompt.getDialog() != null && prompt.getDialog().isShowing()) {
            ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /**
     * The assertion fails with a plain message when no enabled entry starts with the prefix,
     * instead of a null pointer at performClick.
     */
    private static void tap(Dialog sheet, String prefix) {
        View found = find(sheet.getWindow().getDecorView(), prefix);
        assertEquals(true, found != null && found.isEnabled());
        found.performClick();
    }

    private static View find(View v, String prefix) {
        // Depth-first in child order. The first TextView whose text starts with the prefix wins,
        // including the root itself.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row at a position, scrolled to and laid out (frames run as the clock moves on). */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolls first, so a position outside the visible area still gets a view holder.
        list.scrollToPosition(position);
        AppRun.until(() -> {
            // Each poll moves the clock on by 20 ms so the frames after the scroll run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    private static RecyclerView downloads(HomeActivity home) {
        // Returns null while no library fragment with a view exists, which lets the waits above
        // keep polling.
        Fragment list = find(home.getSupportFragmentManager());
        return list == null || list.getView() == null ? null : list.getView().findViewById(R.id.recycler_view);
    }

    private static Fragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // A MixContentDLCFragment only counts once it has a view; one without a view is
            // skipped but still searched below.
            if (f instanceof MixContentDLCFragment && f.getView() != null) return f;
            // Only added fragments are searched, because getChildFragmentManager throws for a
            // fragment that is not attached.
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }
}
