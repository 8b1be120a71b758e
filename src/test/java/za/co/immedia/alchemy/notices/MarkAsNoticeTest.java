/*
 * Builds a chat group on the local server with two members and a message from the second, and
 * stores the first member locally as a trusted signed-in user. The test then opens the group's
 * chat screen from the intent that ChatGroupsFragment starts, long-presses the message, and sends
 * the notice dialog reached through "mark as notice" in the sheet. The group reaches the local
 * database through ChatsViewModel and is read back with a blocking coroutine call. Success is
 * judged by the server's tenant events search, not by the screen. The class config gives a screen
 * 2000dp tall.
 */
package za.co.immedia.alchemy.notices;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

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

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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
import za.co.immedia.alchemy.ui.chat.information.ChatMessageKtFragment;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

/** A trusted member turns a neighbour's chat message into a notice from its options sheet. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class MarkAsNoticeTest {

    /**
     * Holds the users, the chat group and the notices that the test checks at the end.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Binds the same DEFAULT_PORT as the other test classes here.
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Reads the "id" field of the server's JSON record for that phone, and fails if the field is
     * missing.
     */
    private static String userId(String phone) {
        return JsonParser.parseString(backend.getUser(phone)).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Depth-first, including the root, and returns the first view that matches or null.
     */
    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Only the first ChatMessageKtFragment is checked. A null result means either no such fragment
     * or no dialog under "NOTICE_DIALOG", and the final wait relies on that.
     */
    private static DialogFragment noticeDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatMessageKtFragment) {
                return (DialogFragment) f.getChildFragmentManager().findFragmentByTag("NOTICE_DIALOG");
            }
        }
        return null;
    }

    /** The active notices, as the notices screen searches them. */
    private static String notices() throws IOException {
        // Sends a POST to the tenant's events search, built from the tenant_id string, with an
        // empty JSON object as the body, and returns the raw response.
        HttpURLConnection http = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/"
                + RuntimeEnvironment.getApplication().getString(R.string.tenant_id) + "/tenantEvents/search").openConnection();
        http.setRequestMethod("POST");
        // Output must be enabled before getOutputStream is called.
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        // Opening the input stream sends the request. A non-success status makes it throw
        // IOException.
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void trustedMemberMarksAMessageAsNotice() throws Exception {
        // The class has no @Before method, so the device is set up here.
        AppRun.device();
        Application app = RuntimeEnvironment.getApplication();
        // Bind calls for WebSocketService receive the binder of a service that Robolectric built,
        // so the chat screen can bind.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.setupService(WebSocketService.class).onBind(null));
        // Only the first member signs in. The second only needs to exist so it can join and post.
        String[] tokens = backend.issueTokens("+27820000501");
        backend.issueTokens("+27820000502");
        // The trusted flag is set on the server record here and on the locally stored user below.
        backend.updateUser("+27820000501", Map.of("trusted", true));
        ApplicationUser user = new ApplicationUser(tokens[0], tokens[1], 3600);
        user.trusted = true;
        new SettingsHelper(app, GsonFactory.getInstance()).setUser(user);
        ChatRoutes chat = ChatRoutes.of(backend);
        String groupId = chat.addGroup(Map.of("name", "Street"));
        chat.addMember(groupId, userId("+27820000501"));
        chat.addMember(groupId, userId("+27820000502"));
        // The message comes from the second member, so the signed-in user marks someone else's
        // message.
        chat.postMessage(groupId, userId("+27820000502"), "Water is off from 9 to 12");
        ChatsViewModel chats = new ChatsViewModel();
        // Starts the fetch of chat groups, and the next line waits for the LiveData to hold a
        // value.
        chats.getChatGroupResponse_2();
        AppRun.until(() -> chats.getChatGroupResponse().getValue() != null);
        // Calls the suspending getGroupById through runBlocking, passing the continuation c, and
        // blocks until the stored group is returned.
        ChatGroup group = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> GroupDbCache.getInstance().getGroupById(groupId, c));
        android.content.Intent intent;
        // A bare FragmentActivity hosts the groups fragment only long enough to produce the chat
        // screen's intent.
        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            ChatGroupsFragment fragment = ChatGroupsFragment.Companion.newInstance(true, new ArrayList<>(List.of("ChatGroup")));
            // commitNow attaches the fragment synchronously, so it is attached before
            // navigateToChatScreen runs.
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            fragment.navigateToChatScreen(group, host.get(), host.get());
            // The intent is kept after its host closes, and the chat screen is built from it
            // below.
            intent = AppRun.nextStartedActivity();
        }

        try (ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, intent).setup()) {
            View[] text = new View[1];
            // Lambdas cannot assign a local variable, so the match goes into an array slot and is
            // reassigned on each poll. Text is compared after trim.
            AppRun.until(() -> (text[0] = find(screen.get().getWindow().getDecorView(), v -> v.getId() == R.id.list_item_chat_message_text_view
                    && ((TextView) v).getText().toString().trim().equals("Water is off from 9 to 12"))) != null);
            // A long press opens the options sheet of the message as the latest dialog.
            text[0].performLongClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            RecyclerView admin = sheet.findViewById(R.id.admin_options_list_view);
            // measure(0, 0) uses unspecified sizes and layout gives 1000 by 2000 pixels, so the
            // admin list builds its rows at once.
            admin.measure(0, 0);
            admin.layout(0, 0, 1000, 2000);
            // The click goes to the parent of the matching title, the row view, not to the title
            // itself.
            String mark = app.getString(R.string.mark_as_notice);
            ((View) find(admin, v -> v.getId() == R.id.option_title && mark.contentEquals(((TextView) v).getText()))
                    .getParent()).performClick();
            // The notice dialog is created asynchronously, so the wait covers both the fragment
            // and its dialog.
            AppRun.until(() -> noticeDialog(screen.get()) != null && noticeDialog(screen.get()).getDialog() != null);
            noticeDialog(screen.get()).getDialog().findViewById(R.id.send_button).performClick();

            // A null result from noticeDialog after sending means the dialog fragment is gone.
            AppRun.until(() -> noticeDialog(screen.get()) == null);
        }
        // The server prefixes the stored message with "Notice: ". notices() runs once for the
        // failure message and once for the check.
        assertTrue(notices(), notices().contains("\"message\":\"Notice: Water is off from 9 to 12\""));
    }
}
