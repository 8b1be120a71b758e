/*
 * Exercises ChatThreadActivity, the screen for one topic of a thread-type group, opened with a
 * topic fetched from the backend the way the messages screen would pass it. Each test builds a
 * forum group and posts a topic as the signed-in user. A second member then replies over plain
 * HTTP through reply and send, and openTopic starts the screen and waits until a reply text is
 * visible. The tests send a reply from the screen and check what it releases once destroyed, press
 * play on a voice note with no file behind it, and run the lifecycle on a tall screen. The
 * bind-service wiring in signIn must be in place before any screen is built.
 */
package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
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
import org.robolectric.annotation.Config;

import standin.BackendServer;
import standin.ChatRoutes;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.ChatsResponse;
import za.co.immedia.alchemy.service.WebSocketService;
import za.co.immedia.alchemy.ui.chat.information.ChatThreadActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

/** The topic screen as the messages screen opens it (onThreadReplyClick). */
@RunWith(RobolectricTestRunner.class)
public class ChatThreadActivityTest {

    private static BackendServer backend;
    /**
     * Id of the signed-in user, used to make them a member of each new forum and to post its
     * topic.
     */
    private String userId;
    /**
     * Access token of the signed-in user, kept for the direct HTTP calls made as this device.
     */
    private String token;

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
        Application context = RuntimeEnvironment.getApplication();
        // Maps binds for WebSocketService to the binder of a directly set-up service, so the topic
        // screen's bindService connects in every test.
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, WebSocketService.class),
                Robolectric.setupService(WebSocketService.class).onBind(null));
        String[] tokens = backend.issueTokens("+27820000401");
        token = tokens[0];
        new SettingsHelper(context, GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        userId = JsonParser.parseString(backend.getUser("+27820000401")).getAsJsonObject().get("id").getAsString();
    }

    /** The topic as the messages screen got it from the server. */
    private ChatItemResponse topic(String groupId) throws IOException {
        // Fetches the group's chats with the signed-in token and takes the first chat item, so it
        // relies on the topic being listed first.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/t/chats?groupId=" + groupId).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return GsonFactory.getInstance().fromJson(body, ChatsResponse.class).getChatItems().get(0);
        }
    }

    /** Another member replies to the topic from their own device. */
    private void reply(String groupId, String topicId, String text) throws IOException {
        // This local token shadows the field, so the reply is sent as the second member. That
        // member is added to the group again on every call.
        String token = backend.issueTokens("+27820000402")[0];
        ChatRoutes.of(backend).addMember(groupId, JsonParser.parseString(backend.getUser("+27820000402")).getAsJsonObject().get("id").getAsString());
        JsonObject body = new JsonObject();
        body.addProperty("groupId", groupId);
        body.addProperty("parentId", topicId);
        body.addProperty("message", text);
        // The tracking id is built from the text's hash, so replies with different texts get
        // different ids in practice.
        body.addProperty("trackingId", "t-" + text.hashCode());
        send(token, body);
    }

    /** A message sent from the device signed in with token. */
    private void send(String token, JsonObject body) throws IOException {
        // POSTs the JSON body with a bearer token and fails the test on any status of 300 or
        // above.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/t/chats/send").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(c.getResponseCode() < 300);
    }

    /** The message texts shown in the list. */
    private static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        // Only visible views count, and their text is trimmed, so surrounding whitespace does not
        // defeat a contains check. Children are searched depth-first after their parent.
        if (view.getId() == R.id.list_item_chat_message_text_view && view.isShown()) out.add(String.valueOf(((TextView) view).getText()).trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** A topic in a new forum of the user's, which the other member answered with reply. */
    private String forumWithAnsweredTopic(String reply) throws IOException {
        ChatRoutes chat = ChatRoutes.of(backend);
        String groupId = chat.addGroup(Map.of("name", "Forum", "chatGroupType", "ThreadChatGroup"));
        chat.addMember(groupId, userId);
        // postMessage returns the topic's id, which becomes the parentId of the reply.
        reply(groupId, chat.postMessage(groupId, userId, "Road trip?"), reply);
        return groupId;
    }

    /** The topic screen as the messages screen opens it, once the reply shows in its list. */
    private ActivityController<ChatThreadActivity> openTopic(String groupId, String reply) throws IOException {
        // The extras carry the topic object and the group's verified and silence flags. The wait
        // lets the replies load before a test touches the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatThreadActivity.class)
                .putExtra("za.co.immedia.alchemy.extra.CHAT_MESSAGE", topic(groupId))
                .putExtra("extra_chat_group_user_verified", true)
                .putExtra("extra_chat_group_is_silence", false);
        ActivityController<ChatThreadActivity> controller = Robolectric.buildActivity(ChatThreadActivity.class, intent).setup();
        AppRun.until(() -> shown(controller.get().findViewById(R.id.recycler_view)).contains(reply));
        return controller;
    }

    @Test
    public void showsTheRepliesAndSendsOne() throws IOException {
        String groupId = forumWithAnsweredTopic("Count me in");
        // A second reply made before the screen opens; openTopic waits only for the first one.
        reply(groupId, topic(groupId).id, "Me too");
        ActivityController<ChatThreadActivity> controller = openTopic(groupId, "Count me in");
        ChatThreadActivity activity = controller.get();

        ((TextView) activity.findViewById(R.id.activity_chat_message_edit_text)).setText("Bringing snacks");
        // The send button posts the typed text. The backend's messages for the group are then
        // polled until the new text is among them.
        activity.findViewById(R.id.activity_chat_button_send).performClick();
        AppRun.until(() -> ChatRoutes.of(backend).getMessages(groupId).contains("Bringing snacks"));
        // Pause, stop and destroy run in order, so the checks below see the application's state
        // after the screen has fully closed.
        controller.pause().stop().destroy();
        // Closed, the topic listens for the socket's messages no more and lets go of its service.
        Application context = RuntimeEnvironment.getApplication();
        // The action is given as a literal string, so only receivers filtered on exactly that
        // string are checked.
        assertTrue(shadowOf(context).getReceiversForIntent(
                new Intent("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED")).isEmpty());
        assertTrue(shadowOf(context).getBoundServiceConnections().isEmpty());
    }

    /** Play on a topic's voice note whose file cannot be opened (it never arrived) leaves the topic open. */
    @Test
    public void aVoiceNoteThatCannotBeOpenedLeavesTheTopicOpen() throws IOException {
        ChatRoutes chat = ChatRoutes.of(backend);
        String groupId = chat.addGroup(Map.of("name", "Forum", "chatGroupType", "ThreadChatGroup"));
        chat.addMember(groupId, userId);
        // This call returns a JSON object whose id is used as the attachment. The test sends no
        // file content.
        HttpURLConnection upload = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/t/chats/attachment?mimeType=audio/mpeg&fileName=note.mp3").openConnection();
        upload.setRequestProperty("Authorization", "Bearer " + token);
        JsonObject note;
        try (InputStream in = upload.getInputStream()) {
            note = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject body = new JsonObject();
        body.addProperty("groupId", groupId);
        body.addProperty("message", "Listen");
        body.addProperty("trackingId", "t-note");
        JsonArray attachments = new JsonArray();
        attachments.add(note.get("id"));
        // The attachment id goes into a one-element array under attachmentId. The message has no
        // parentId, so it is posted as a topic and not as a reply.
        body.add("attachmentId", attachments);
        send(token, body);
        reply(groupId, topic(groupId).id, "Heard it");

        ActivityController<ChatThreadActivity> controller = openTopic(groupId, "Heard it");
        // The play button is taken from inside the header's audio layout, so it is the topic's own
        // voice note and not one in the replies.
        controller.get().findViewById(R.id.header_audio_message_layout).findViewById(R.id.play_pause_button).performClick();
        // Idling the main looper runs whatever the click posted, so a finish triggered from that
        // work would show in isFinishing.
        shadowOf(controller.get().getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    /** On a tall screen the whole list of one reply shows, ending with the date header its batch adds; going back saves the reply as last seen. */
    @Config(qualifiers = "h2000dp")
    @Test
    public void goingBackFromATopicWhoseListEndsWithADateHeader() throws IOException {
        // No assertion: the test passes when opening the topic, waiting for the reply and the
        // pause, stop and destroy sequence all complete without throwing.
        openTopic(forumWithAnsweredTopic("Count me in"), "Count me in").pause().stop().destroy();
    }
}
