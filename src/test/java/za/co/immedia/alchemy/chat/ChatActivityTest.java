package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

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
import za.co.immedia.alchemy.dlc.database.GroupDbCache;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.interactors.ChatsViewModel;
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup;
import za.co.immedia.alchemy.service.WebSocketService;
import za.co.immedia.alchemy.ui.chat.ChatGroupsFragment;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

/** A tall screen, so every message of the list is laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static BackendServer backend;
    private ChatRoutes chat;
    private String groupId;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static String userId(String phone) {
        return JsonParser.parseString(backend.getUser(phone)).getAsJsonObject().get("id").getAsString();
    }

    /** A member of a group in which a neighbour has written; the group cache filled as Home fills it. */
    @Before
    public void memberOfAGroup() {
        AppRun.device();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.setupService(WebSocketService.class).onBind(null));
        String[] tokens = backend.issueTokens("+27820000401");
        backend.issueTokens("+27820000402");
        new SettingsHelper(app, GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        chat = ChatRoutes.of(backend);
        groupId = chat.addGroup(Map.of("name", "Street"));
        chat.addMember(groupId, userId("+27820000401"));
        chat.addMember(groupId, userId("+27820000402"));
        chat.postMessage(groupId, userId("+27820000402"), "Bins go out tonight");
        ChatsViewModel chats = new ChatsViewModel();
        chats.getChatGroupResponse_2();
        AppRun.until(() -> chats.getChatGroupResponse().getValue() != null);
    }

    /** The intent the group list starts when the group is tapped. */
    private Intent openFromGroupList() throws InterruptedException {
        ChatGroup group = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> GroupDbCache.getInstance().getGroupById(groupId, c));
        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            ChatGroupsFragment fragment = ChatGroupsFragment.Companion.newInstance(true, new ArrayList<>(List.of("ChatGroup")));
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            fragment.navigateToChatScreen(group, host.get(), host.get());
            return AppRun.nextStartedActivity();
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getId() == R.id.list_item_chat_message_text_view) out.add(String.valueOf(((TextView) view).getText()).trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> messages(ChatActivity activity) {
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void openingAGroupShowsItsMessages() throws InterruptedException {
        Intent intent = openFromGroupList();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());

        try (ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup()) {
            AppRun.until(() -> messages(screen.get()).contains("Bins go out tonight"));
        }
    }

    @Test
    public void aSentMessageReachesTheGroup() throws InterruptedException {
        try (ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList()).setup()) {
            AppRun.until(() -> chat.isOnline(userId("+27820000401")));
            ((EditText) screen.get().findViewById(R.id.activity_chat_message_edit_text)).setText("I'll take ours out");
            screen.get().findViewById(R.id.activity_chat_button_send).performClick();

            AppRun.until(() -> chat.getMessages(groupId).contains("I'll take ours out"));
            AppRun.until(() -> messages(screen.get()).containsAll(List.of("I'll take ours out", "Bins go out tonight")));
        }
    }
}
