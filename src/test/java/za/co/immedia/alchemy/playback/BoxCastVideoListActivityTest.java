/*
 * Robolectric test of the BoxCast screen. Before the test, three broadcasts are POSTed to the
 * local BackendServer's boxcast endpoint. The test then builds BoxCastVideoListActivity, checks
 * its live and archived lists, and taps the live row. The expected count of one per list means
 * only broadcasts of icorafm-channel are shown, split by their current or past timeframe. The tap
 * must start BoxCastVideoPlayer with a FabrikBroadcastView extra, whose status and playlist path
 * are read back.
 */
package za.co.immedia.alchemy.playback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
import za.co.immedia.alchemy.ui.boxcast.BoxCastVideoListActivity;
import za.co.immedia.alchemy.ui.boxcast.BoxCastVideoPlayer;
import za.co.immedia.alchemy.ui.boxcast.FabrikBroadcastView;

@RunWith(RobolectricTestRunner.class)
public class BoxCastVideoListActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
        // Two broadcasts for icorafm-channel, one current and one past, and one past broadcast on
        // another channel that the screen must leave out.
        post("{\"channel_id\":\"icorafm-channel\",\"name\":\"Morning service\",\"timeframe\":\"current\"}");
        post("{\"channel_id\":\"icorafm-channel\",\"name\":\"Last week\",\"timeframe\":\"past\"}");
        post("{\"channel_id\":\"other\",\"name\":\"Elsewhere\",\"timeframe\":\"past\"}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void post(String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "/boxcast/broadcasts").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The server answers 201 for a created broadcast; any other status fails the class setup.
        assertEquals(201, c.getResponseCode());
    }

    /** The TV screen lists the channel's live and past broadcasts; a tapped one plays its HLS view. */
    @Test
    public void listsBroadcastsAndPlaysOne() {
        // The class has no @Before, so the device is reset here.
        AppRun.device();
        try (ActivityController<BoxCastVideoListActivity> screen = Robolectric.buildActivity(BoxCastVideoListActivity.class).setup()) {
            RecyclerView live = screen.get().findViewById(R.id.live_list);
            RecyclerView archived = screen.get().findViewById(R.id.archived_list);
            // The wait covers only both adapters being set; the counts are asserted straight
            // after, so they must already be final then.
            AppRun.until(() -> live.getAdapter() != null && archived.getAdapter() != null);
            assertEquals(1, live.getAdapter().getItemCount());
            assertEquals(1, archived.getAdapter().getItemCount());

            RecyclerView.ViewHolder row = live.findViewHolderForAdapterPosition(0);
            // The click is repeated on every poll, with the looper idled after it, until the
            // activity has recorded a started activity.
            AppRun.until(() -> {
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(screen.get()).peekNextStartedActivity() != null;
            });
            // peek left the Intent in place; getNextStartedActivity now takes it for the checks.
            Intent player = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(BoxCastVideoPlayer.class.getName(), player.getComponent().getClassName());
            FabrikBroadcastView view = (FabrikBroadcastView) player.getSerializableExtra("broadcast_view");
            assertEquals("live", view.getStatus());
            // Only the path is compared, so the playlist URL's host and port do not matter.
            assertEquals("/media/bc1.m3u8", Uri.parse(view.getPlaylist()).getPath());
        }
    }
}
