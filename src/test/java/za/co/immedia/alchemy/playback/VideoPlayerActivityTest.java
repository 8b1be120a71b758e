/*
 * Starts the shared video player with an HLS URL on a local BackendServer and a video id. It then
 * waits for the server to log both a media fetch and a telemetry post that names that id. The
 * activity must still be running at the end, so neither playback nor reporting closed it.
 */
package za.co.immedia.alchemy.playback;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The video player streams the HLS video it is started with, and reports that video's playing to telemetry. */
    @Test
    public void playsTheGivenVideo() {
        AppRun.device();
        // The URL points at the server so its fetches can be awaited, and the id is the value the
        // telemetry bodies are searched for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("video_url", backend.getBaseUrl() + "/media/clip.m3u8")
                .putExtra("video_id", "v1");
        try (ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup()) {
            // Waits for the server to log a request under /media/clip, which shows the player
            // began streaming.
            AppRun.until(() -> !backend.getReceived("/media/clip").isEmpty());
            // The player's clock is the test's: it moves on while the test waits, as a device's does.
            AppRun.until(() -> {
                // Each check moves the main looper clock 100 ms so timed telemetry reports come
                // due. The quotes around v1 keep it from matching inside a longer value.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return backend.getReceived("/telemetry").stream().anyMatch(r -> r.body.contains("\"v1\""));
            });
            assertFalse(player.get().isFinishing());
        }
    }
}
