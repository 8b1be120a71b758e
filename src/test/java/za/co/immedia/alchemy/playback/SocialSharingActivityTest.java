/*
 * Follows one flow across three activities. The home drawer's record-video item starts the frame
 * picker, picking the first frame starts the camera screen with that frame, and the camera screen
 * shows the frame and asks for camera permission. Each activity runs in try-with-resources, so it
 * is torn down before the next is built from the Intent that AppRun.nextStartedActivity returned.
 * After the picker closes, the test also checks that no receiver for VIDEO_SAVED is still
 * registered.
 */
package za.co.immedia.alchemy.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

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
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.CameraViewActivity;
import za.co.immedia.alchemy.ui.SocialSharingActivity;
import za.co.immedia.alchemy.ui.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class SocialSharingActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The drawer's record row opens the frames; a frame opens the camera with it, which asks for the camera. */
    @Test
    public void drawerRowLeadsToTheCameraWithTheChosenFrame() {
        AppRun.device();
        Intent sharing;
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            ((NavigationView) home.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_record_video, 0);
            // Captures the Intent that Home launched. It is reused unchanged to build the frame
            // picker, so any extras Home set are kept.
            sharing = AppRun.nextStartedActivity();
        }
        assertEquals(SocialSharingActivity.class.getName(), sharing.getComponent().getClassName());

        Intent camera;
        try (ActivityController<SocialSharingActivity> frames = Robolectric.buildActivity(SocialSharingActivity.class, sharing).setup()) {
            RecyclerView list = frames.get().findViewById(R.id.rvFrames);
            // Each check advances the main looper 20 ms because RecyclerView lays out rows in
            // posted frames. Without idling, the first row would never get a view holder and the
            // wait would not end.
            AppRun.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return list.findViewHolderForAdapterPosition(0) != null;
            });
            // Taps the first frame, whose click starts the camera screen.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            camera = AppRun.nextStartedActivity();
        }
        assertEquals(CameraViewActivity.class.getName(), camera.getComponent().getClassName());
        // Closed, the frames screen listens for saved videos no more.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("VIDEO_SAVED")).isEmpty());

        try (ActivityController<CameraViewActivity> recorder = Robolectric.buildActivity(CameraViewActivity.class, camera).setup()) {
            ImageView frame = recorder.get().findViewById(R.id.ivFrame);
            // The camera screen is built from the picker's Intent, so this drawable is the frame
            // passed on from position 0.
            assertEquals(R.drawable.crl_app_frame, shadowOf(frame.getDrawable()).getCreatedFromResId());
            // Robolectric records permission requests without showing a dialog, so the last
            // recorded request must include CAMERA.
            assertTrue(Arrays.asList(shadowOf(recorder.get()).getLastRequestedPermission().requestedPermissions)
                    .contains(Manifest.permission.CAMERA));
        }
    }
}
