package za.co.immedia.alchemy.cosmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.cosmos.ui.CosmosManageNotificationActivity;
import za.co.immedia.alchemy.models.NotificationTopics;
import za.co.immedia.helperkit.utils.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class CosmosManageNotificationActivityTest {

    private SharedPreferenceManager preferences;

    @Before
    public void topics() {
        // A device's messaging set-up, and the topics the app was given.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
                .setApplicationId("1:100000000000:android:0000000000000000").setProjectId("news-test")
                .setApiKey("AIzaSyTestKeyForNews0000000000000000000").setGcmSenderId("100000000000").build());
        preferences = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setBoolean("subscribed_news_notification", true);
        preferences.setArrayList("notification_topics", new ArrayList<>(Arrays.asList(
                new NotificationTopics("news", "News", true), new NotificationTopics("sport", "Sport", false))));
    }

    @Test
    public void topicSwitchesFollowTheMasterSwitch() {
        try (ActivityController<CosmosManageNotificationActivity> c = Robolectric.buildActivity(CosmosManageNotificationActivity.class).setup()) {
            RecyclerView list = NewsScreens.rows(c.get().findViewById(R.id.rvNotificationTopics), 2);
            CompoundButton sport = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.swTopic);
            sport.performClick();
            assertTrue(preferences.getArrayList("notification_topics", NotificationTopics.class).get(1).isSubscribed());

            ((CompoundButton) c.get().findViewById(R.id.swReceiveNotification)).setChecked(false);
            assertFalse(preferences.getBoolean("subscribed_news_notification"));
            NewsScreens.layout(list);
            assertFalse(((CompoundButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swTopic)).isChecked());
            assertEquals(2, list.getAdapter().getItemCount());
        }
    }
}
