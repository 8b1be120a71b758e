/*
 * Checks that WebSocketService hands a message posted by one group member to the other member's
 * device as a broadcast within the app. Two users join one group, a receiver stores the
 * broadcast's extra, and the service is created. The test waits for the backend to see the
 * signed-in user online before the other user posts. It then parses the captured JSON and compares
 * the text and group.
 */
package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.JsonObject;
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
import org.robolectric.android.controller.ServiceController;

import standin.BackendServer;
import standin.ChatRoutes;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.service.WebSocketService;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class ChatSocketTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Reads a user's id out of the JSON the backend returns for that phone number.
     */
    private static String userId(String phone) {
        return JsonParser.parseString(backend.getUser(phone)).getAsJsonObject().get("id").getAsString();
    }

    @Test
    public void aMessagePostedByAnotherMemberArrivesOverTheWebsocket() {
        AppRun.device();
        Context context = RuntimeEnvironment.getApplication();
        String[] tokens = backend.issueTokens("+27820000201");
        // The tokens for the second number are discarded; only the first user signs in on this
        // device.
        backend.issueTokens("+27820000202");
        new SettingsHelper(context, GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        ChatRoutes chat = ChatRoutes.of(backend);
        String groupId = chat.addGroup(Map.of("name", "Neighbours"));
        chat.addMember(groupId, userId("+27820000201"));
        chat.addMember(groupId, userId("+27820000202"));
        // A one-element array lets the anonymous receiver hand the extra back to the test. It
        // stays null until a broadcast arrives.
        String[] received = new String[1];
        // Registered before the service starts, so no message can arrive while nothing is
        // listening. The not-exported flag limits the receiver to broadcasts from within the app.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received[0] = intent.getStringExtra(WebSocketService.EXTRA_CHAT_MESSAGE_RESPONSE);
            }
        }, new IntentFilter(WebSocketService.ACTION_CHAT_MESSAGE_RECEIVED), Context.RECEIVER_NOT_EXPORTED);

        ServiceController<WebSocketService> service = Robolectric.buildService(WebSocketService.class).create();
        try {
            // Posting only after the backend reports the user online means the socket is already
            // connected when the message is sent.
            AppRun.until(() -> chat.isOnline(userId("+27820000201")));
            chat.postMessage(groupId, userId("+27820000202"), "Hello from next door");
            AppRun.until(() -> received[0] != null);

            JsonObject message = JsonParser.parseString(received[0]).getAsJsonObject();
            assertEquals("Hello from next door", message.get("message").getAsString());
            assertEquals(groupId, message.get("groupId").getAsString());
        } finally {
            // Destroyed in finally, so a failed wait or assertion still shuts the service down.
            service.destroy();
        }
    }
}
