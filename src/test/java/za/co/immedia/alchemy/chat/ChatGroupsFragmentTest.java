package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

/** A tall screen, so every row of the list is laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class ChatGroupsFragmentTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void titles(View view, List<String> out) {
        if (view.getId() == R.id.chat_group_title_text_view) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) titles(((ViewGroup) view).getChildAt(i), out);
        }
    }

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
        chat.addMember(chat.addGroup(Map.of("name", "Cooking")), userId);
        chat.addMember(chat.addGroup(Map.of("name", "Thandi", "chatGroupType", "OneOnOne")), userId);
        chat.addGroup(Map.of("name", "Gardening"));
        GroupDbCache.getInstance().clearChatGroups();

        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            ((BottomNavigationView) home.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_messages);
            View list = home.get().findViewById(R.id.view_pager);

            AppRun.until(() -> titles(list).containsAll(List.of("Cooking", "Thandi", "Gardening")));
            assertTrue(titles(list).indexOf("Gardening") > titles(list).indexOf("Cooking"));
            assertEquals(1, Collections.frequency(titles(list), "Thandi"));
        }
    }
}
