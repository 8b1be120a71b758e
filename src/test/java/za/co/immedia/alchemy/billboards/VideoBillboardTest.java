/*
 * Robolectric test that a video billboard from the splash ends up on the video fragment and that
 * the app requests its stream from the local BackendServer. The splash's started intent is
 * captured, checked to target SmartBillboardsActivity, then used to build that screen. Success is
 * judged by the server's received log rather than by player state.
 */
package za.co.immedia.alchemy.billboards;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.IOException;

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
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.ui.splash.SplashActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.smartbillboards.activities.SmartBillboardsActivity;
import za.co.immedia.smartbillboards.fragments.VideoBillboardFragment;

@RunWith(RobolectricTestRunner.class)
public class VideoBillboardTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Binds the same DEFAULT_PORT as the other test classes, so it relies on their AfterClass
        // having stopped their servers.
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A video billboard from the splash shows on the video billboard page and streams its video. */
    @Test
    public void videoBillboardPlaysItsVideo() {
        // This class has no @Before, so device setup and the onboarding flag are done here;
        // without the flag the splash would not start the billboards screen.
        AppRun.device();
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance()).setUserHasSeenOnboarding(true);
        // The second meta entry, metaType 4, carries the stream URL; the first keeps an empty url
        // as in the other billboard tests.
        backend.addBillboard("{\"id\":\"v1\",\"hasVideo\":true,\"primaryColorHex\":\"#112233\",\"secondaryColorHex\":\"#445566\""
                + ",\"smartInventoryMeta\":[{\"metaType\":0,\"url\":\"\"},{\"metaType\":4,\"url\":\""
                + backend.getBaseUrl() + "/media/billboard.m3u8\"}]}");
        Intent billboards;
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            billboards = AppRun.nextStartedActivity();
        }
        assertEquals(SmartBillboardsActivity.class.getName(), billboards.getComponent().getClassName());

        try (ActivityController<SmartBillboardsActivity> screen = Robolectric.buildActivity(SmartBillboardsActivity.class, billboards).setup()) {
            // Waits until a resumed VideoBillboardFragment is among the screen's fragments.
            AppRun.until(() -> {
                for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                    if (f instanceof VideoBillboardFragment && f.isResumed()) return true;
                }
                return false;
            });
            // Passes once the server has seen any request whose path matches /media/billboard,
            // proving that the video was fetched.
            AppRun.until(() -> !backend.getReceived("/media/billboard").isEmpty());
        }
    }
}
