/*
 * Checks, under Robolectric, that the home screen's playback bar loads a live station from a local
 * BackendServer, streams it when its play button is clicked, and posts a foreground notification
 * naming it. The backend is started once per class and seeded with one live stream whose URL
 * points back at the server, so the player's fetch of that media is logged and can be awaited.
 * setUp binds a real RewindMediaPlayerService so the fragment's bindService reaches it. The test
 * ends by stopping the bar and the shared player singleton.
 */
package za.co.immedia.alchemy.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.widget.TextView;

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

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;
import za.co.immedia.alchemy.service.RewindMediaPlayerService;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.playback.PlaybackFragment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackFragmentTest {

    /**
     * Shared by every test in the class, so its received-request log must be cleared before each
     * test.
     */
    private static BackendServer backend;
    private RewindMediaPlayerService service;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
        // The stream URL is built from the server's own base URL, so the player's request for
        // one.mp3 lands in the log that the test polls.
        backend.addLiveStream("{\"id\":\"s1\",\"name\":\"Station One\",\"streams\":[{\"url\":\"" + backend.getBaseUrl() + "/media/one.mp3\",\"type\":\"HLS\"}]}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        AppRun.device();
        // Drops requests left by earlier tests, so the wait for the media fetch sees only this
        // test's traffic.
        backend.clearReceived();
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(RewindMediaPlayerService.class);
        // Registers this service's binder for its component, so a bindService for
        // RewindMediaPlayerService is answered by this instance. The same instance is later asked
        // for its foreground notification.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RewindMediaPlayerService.class),
                service.onBind(null));
    }

    /** Home's playback bar names the live station, plays it from the stand-in and names it in the notification. */
    @Test
    public void barPlaysLiveStream() {
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            PlaybackFragment bar = PlaybackFragment.newInstance();
            home.get().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.playback_container, bar, "PlaybackFragment").commitNow();
            TextView title = bar.requireView().findViewById(R.id.playback_title);
            // Waits for the station name because the bar fills its title from the backend's
            // live-stream list, not at once.
            AppRun.until(() -> "Station One".contentEquals(title.getText()));
            assertTrue(home.get().isShowingPlaybackBar());

            bar.requireView().findViewById(R.id.playback_play_stop).performClick();
            // Playback is proven by the server seeing a request for the media path, not by player
            // state alone.
            AppRun.until(() -> !backend.getReceived("/media/one.mp3").isEmpty());
            assertEquals(RewindPlaybackState.StreamType.LIVESTREAM, RewindPlaybackState.getInstance().getStreamType());
            assertTrue(bar.isPlaying());
            Notification shown = shadowOf(service).getLastForegroundNotification();
            assertEquals("Station One", shown.extras.getString(Notification.EXTRA_TITLE));

            bar.stopPlayback();
            assertFalse(bar.isPlaying());
            // Stops the process-wide player singleton so playback does not carry into later tests
            // that share the backend.
            RewindMediaPlayerJ.getInstance().stop();
        }
    }
}
