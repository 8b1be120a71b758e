/*
 * Drives forwarding a text from ForwardActivity to a chat group under Robolectric, against one
 * BackendServer shared by every test in the class. Before each test, signIn stores the backend's
 * tokens as the app user and records that user's backend id. The test then creates a group holding
 * that user and loads it through ChatsViewModel. It opens ForwardActivity with the text, taps the
 * only group row and picks the forward item on the ForwardPreviewFragment that replaces the list.
 * Finally it asks the backend for the group's messages and expects exactly that text.
 */
package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import standin.BackendServer;
import standin.ChatRoutes;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.dlc.database.GroupDbCache;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.interactors.ChatsViewModel;
import za.co.immedia.alchemy.ui.chat.ForwardActivity;
import za.co.immedia.alchemy.ui.chat.ForwardPreviewFragment;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {

    /**
     * Static, so one server serves the whole class; startBackend opens it before any test and
     * stopBackend closes it after the last one.
     */
    private static BackendServer backend;
    /**
     * Backend id of the user signed in by signIn, needed to make that user a member of the groups
     * the test creates.
     */
    private String userId;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() {
        AppRun.device();
        Context context = RuntimeEnvironment.getApplication();
        String[] tokens = backend.issueTokens("+27820000301");
        // Saves the two issued tokens as the app's user; this runs before any view model or
        // activity is built in the test.
        new SettingsHelper(context, GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        // Reads the "id" field out of the JSON the backend returns for the same phone number.
        userId = JsonParser.parseString(backend.getUser("+27820000301")).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void forwardingPostsTheMessageToTheChosenGroup() {
        String groupId = ChatRoutes.of(backend).addGroup(Map.of("name", "Family"));
        ChatRoutes.of(backend).addMember(groupId, userId);
        // Emptying the cached groups first keeps rows from earlier tests out of the list, which
        // the later wait for exactly one row relies on.
        GroupDbCache.getInstance().clearChatGroups();
        ChatsViewModel chats = new ChatsViewModel();
        chats.getChatGroupResponse_2();
        // The load is asynchronous, so the test blocks until the response LiveData holds a value
        // before opening the activity.
        AppRun.until(() -> chats.getChatGroupResponse().getValue() != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForwardActivity.class)
                .putExtra(Intent.EXTRA_TEXT, "See you at eight");
        ActivityController<ForwardActivity> controller = Robolectric.buildActivity(ForwardActivity.class, intent).setup();
        ForwardActivity activity = controller.get();
        RecyclerView groups = activity.findViewById(R.id.forward_recyclerview);
        AppRun.until(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        groups.measure(0, 0);
        groups.layout(0, 0, 1000, 1000);
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the fragment transaction the click queued, so the preview is in fragment_container
        // when it is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();

        Fragment preview = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(preview instanceof ForwardPreviewFragment);
        preview.onOptionsItemSelected(new RoboMenuItem(R.id.menu_forward_item));
        // The test waits for the activity to finish before reading the group's messages back from
        // the backend.
        AppRun.until(activity::isFinishing);

        assertEquals(Collections.singletonList("See you at eight"), ChatRoutes.of(backend).getMessages(groupId));
        // This controller is not in a try block, so the activity is destroyed explicitly here.
        controller.destroy();
    }
}
