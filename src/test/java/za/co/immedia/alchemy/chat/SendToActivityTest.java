/*
 * Checks the share flow from SendToActivity into a group chat, against one BackendServer started
 * and stopped around the whole class. The test signs a user in with backend tokens and creates a
 * group with that user as a member. It loads the group through ChatsViewModel, then starts
 * SendToActivity with an ACTION_SEND text intent and taps the only group row. The intent that
 * follows must open ChatActivity with the group's id and name, the share's action, content type
 * and text, and SendToActivity must be finishing.
 */
package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import standin.ChatRoutes;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.dlc.database.GroupDbCache;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.interactors.ChatsViewModel;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity;
import za.co.immedia.alchemy.ui.chat.share.SendToActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class SendToActivityTest {

    /**
     * Shared by the class; opened in startBackend and closed in stopBackend.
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

    @Test
    public void sharedTextGoesToTheChosenGroupsChat() {
        AppRun.device();
        Application app = RuntimeEnvironment.getApplication();
        String[] tokens = backend.issueTokens("+27820000601");
        // Stores the issued tokens as the app user before any view model or activity is built.
        new SettingsHelper(app, GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        String userId = JsonParser.parseString(backend.getUser("+27820000601")).getAsJsonObject().get("id").getAsString();
        String groupId = ChatRoutes.of(backend).addGroup(Map.of("name", "Choir"));
        ChatRoutes.of(backend).addMember(groupId, userId);
        // Clearing cached groups keeps earlier rows out, so the list below can be expected to hold
        // exactly one group.
        GroupDbCache.getInstance().clearChatGroups();
        ChatsViewModel chats = new ChatsViewModel();
        chats.getChatGroupResponse_2();
        // Blocks until the asynchronous group load has posted a value.
        AppRun.until(() -> chats.getChatGroupResponse().getValue() != null);

        // Text and content type travel in the custom extras "textMessage" and "contentType", not
        // EXTRA_TEXT, and the assertions below expect these same keys passed on unchanged.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra("textMessage", "Practice moved to seven").putExtra("contentType", "attachment_tex");
        // Closing the controller at the end of the block tears the activity down, even when an
        // assertion fails.
        try (ActivityController<SendToActivity> controller = Robolectric.buildActivity(SendToActivity.class, share).setup()) {
            RecyclerView groups = controller.get().findViewById(R.id.chat_group_recycler);
            AppRun.until(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
            // A measure and layout pass is needed before any view holder exists to click.
            groups.measure(0, 0);
            groups.layout(0, 0, 1000, 1000);
            groups.findViewHolderForAdapterPosition(0).itemView.performClick();

            Intent chat = AppRun.nextStartedActivity();
            Bundle extras = chat.getExtras();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(groupId, extras.getString("extra_chat_group_id"));
            assertEquals("Choir", extras.getString("extra_chat_group_name"));
            // The action extra carries the share intent's action string, ACTION_SEND.
            assertEquals(Intent.ACTION_SEND, extras.getString("action"));
            assertEquals("attachment_tex", extras.getString("contentType"));
            assertEquals("Practice moved to seven", extras.getString("textMessage"));
            // After handing the share to the chat, SendToActivity must already be finishing.
            assertTrue(controller.get().isFinishing());
        }
    }
}
