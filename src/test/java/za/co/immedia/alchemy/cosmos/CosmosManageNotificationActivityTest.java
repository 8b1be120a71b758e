/*
 * Drives the news notification settings screen under Robolectric against a local backend. Home's
 * drawer item produces the start intent, and that intent is then replayed into the settings
 * activity. A topic switch writes its subscription into shared preferences and turns the master
 * switch on. Clearing the master switch clears the stored flag, and the topic rows show it once
 * they are laid out again. The backend runs once per class, and each test begins from
 * AppRun.device().
 */
package za.co.immedia.alchemy.cosmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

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
import za.co.immedia.alchemy.cosmos.ui.CosmosManageNotificationActivity;
import za.co.immedia.alchemy.models.NotificationTopics;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.helperkit.utils.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class CosmosManageNotificationActivityTest {

    /**
     * Shared by every test in the class: started before the first test and stopped after the last.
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
    public void device() {
        AppRun.device();
    }

    /** The news sections are the topics; a topic's switch subscribes to it, the master switch turns them all off. */
    @Test
    public void topicsFromHomesDrawerFollowTheirSwitches() {
        Intent screen;
        // Home is used only to capture the intent its drawer item fires, and its controller is
        // closed before the settings screen is built from that intent.
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            ((NavigationView) home.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_news_notifications, 0);
            screen = AppRun.nextStartedActivity();
        }
        SharedPreferenceManager preferences = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        try (ActivityController<CosmosManageNotificationActivity> c = Robolectric.buildActivity(CosmosManageNotificationActivity.class, screen).setup()) {
            // Waits until the topic list holds exactly four rows and is laid out, so view holders
            // exist at fixed adapter positions.
            RecyclerView list = NewsScreens.rows(c.get().findViewById(R.id.rvNotificationTopics), 4);
            assertEquals("Sport", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTopicName)).getText().toString());
            CompoundButton sport = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.swTopic);
            sport.performClick();
            // Index 1 in the stored topic list matches adapter position 1, the Sport row whose
            // switch was just clicked.
            assertTrue(preferences.getArrayList("notification_topics", NotificationTopics.class).get(1).isSubscribed());
            assertTrue(((CompoundButton) c.get().findViewById(R.id.swReceiveNotification)).isChecked());

            ((CompoundButton) c.get().findViewById(R.id.swReceiveNotification)).setChecked(false);
            // Turning the master switch off is stored at once under subscribed_news_notification.
            assertFalse(preferences.getBoolean("subscribed_news_notification"));
            // The rows are laid out again before the topic switch is read, so the check sees the
            // rebound row rather than the earlier state.
            NewsScreens.layout(list);
            assertFalse(((CompoundButton) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.swTopic)).isChecked());
        }
    }
}
