package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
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
import za.co.immedia.alchemy.dlc.database.GroupDbCache;
import za.co.immedia.alchemy.service.WebSocketService;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

/** A tall screen, so every row of the list is laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsFragmentTest {

    /**
     * Started once for the class and stopped after its last test, so both tests share one server
     * and its data; each test signs in with a different number.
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

    /**
     * Depth-first walk that adds the text of every view carrying the title id to out, parent
     * before children, so the list order follows the order rows sit in the tree. Views without
     * that id still have their children searched.
     */
    private static void titles(View view, List<String> out) {
        if (view.getId() == R.id.chat_group_title_text_view) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) titles(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Builds a fresh list on each call, so every assertion re-reads the screen as it is at that
     * moment.
     */
    private static List<String> titles(View view) {
        List<String> out = new ArrayList<>();
        titles(view, out);
        return out;
    }

    @Test
    public void homesMessagesTabListsTheUsersGroups() {
        AppRun.device();
        Context context = RuntimeEnvironment.getApplication();
        String[] tokens = backend.issueTokens("+27820000301");
        new SettingsHelper(context, GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        String userId = JsonParser.parseString(backend.getUser("+27820000301")).getAsJsonObject().get("id").getAsString();
        ChatRoutes chat = ChatRoutes.of(backend);
        // The user joins the first group and the one-on-one chat. The third group is created
        // without adding them, so the list must also show a group they have not joined.
        chat.addMember(chat.addGroup(Map.of("name", "Cooking")), userId);
        chat.addMember(chat.addGroup(Map.of("name", "Thandi", "chatGroupType", "OneOnOne")), userId);
        chat.addGroup(Map.of("name", "Gardening"));
        // Emptied after the groups exist, so the tab cannot show groups cached by an earlier test.
        GroupDbCache.getInstance().clearChatGroups();

        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            ((BottomNavigationView) home.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_messages);
            // The lookup searches the whole pager rather than one page, so titles from any page
            // the pager has laid out are counted.
            View list = home.get().findViewById(R.id.view_pager);

            // The test goes on once all three titles are on screen. It then expects the unjoined
            // group after the joined one, and the one-on-one chat exactly once.
            AppRun.until(() -> titles(list).containsAll(List.of("Cooking", "Thandi", "Gardening")));
            assertTrue(titles(list).indexOf("Gardening") > titles(list).indexOf("Cooking"));
            assertEquals(1, Collections.frequency(titles(list), "Thandi"));
        }
    }

    @Test
    public void textSharedFromAnotherAppGoesToTheGroupPickedInTheMessagesTab() {
        AppRun.device();
        Context context = RuntimeEnvironment.getApplication();
        String[] tokens = backend.issueTokens("+27820000302");
        SettingsHelper settings = new SettingsHelper(context, GsonFactory.getInstance());
        settings.setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        String userId = JsonParser.parseString(backend.getUser("+27820000302")).getAsJsonObject().get("id").getAsString();
        ChatRoutes chat = ChatRoutes.of(backend);
        String choir = chat.addGroup(Map.of("name", "Choir"));
        chat.addMember(choir, userId);
        // A draft for the group, stored before the screen opens, which the shared text must
        // override.
        settings.setLastTypedText(choir, "Robes are at the hall");
        GroupDbCache.getInstance().clearChatGroups();

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Practice moved to seven");
        // Checks that the manifest routes a text/plain ACTION_SEND to HomeActivity, so launching
        // it with share below matches what the system would pick.
        assertEquals(HomeActivity.class.getName(), context.getPackageManager().resolveActivity(share, 0).activityInfo.name);
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, share).setup()) {
            View list = home.get().findViewById(R.id.view_pager);
            // card returns null until the list shows the title, so the wait polls for a non-null
            // card and the click looks the card up again.
            AppRun.until(() -> card(list, "Choir") != null);
            card(list, "Choir").performClick();

            Intent open = AppRun.nextStartedActivity();
            assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getBooleanExtra("extra_has_share_info", false));
            assertEquals("Practice moved to seven", open.getStringExtra("extra_shared_text"));

            // the group's chat has the text in its input, not the draft left there, once the drafts have loaded
            shadowOf((Application) context).setComponentNameAndServiceForBindService(new ComponentName(context, WebSocketService.class),
                    Robolectric.setupService(WebSocketService.class).onBind(null));
            // The bind mapping set just above gives the chat screen's bindService the binder of a
            // WebSocketService set up directly; without it there is no service to connect to.
            try (ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class, open).setup()) {
                // Fixed deadline 2000 ms after setup. The check below runs only once that much
                // wall-clock time has passed, with no condition tied to the drafts themselves.
                long loaded = System.currentTimeMillis() + 2000;
                AppRun.until(() -> System.currentTimeMillis() > loaded);
                assertEquals("Practice moved to seven",
                        ((TextView) chatScreen.get().findViewById(R.id.activity_chat_message_edit_text)).getText().toString());
            }
        }
    }

    /** The clickable card holding the group title shown so, once the list shows it. */
    private static View card(View view, String title) {
        // A match needs both the title id and equal text; contentEquals compares the CharSequence
        // without converting it. The loop then climbs parents until one is clickable, so the
        // caller clicks the card and not the text view; the title must have a clickable ancestor.
        if (view.getId() == R.id.chat_group_title_text_view && title.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable()) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        // null means no title in this subtree matched, which lets the caller's loop move on to the
        // next child.
        return null;
    }
}
