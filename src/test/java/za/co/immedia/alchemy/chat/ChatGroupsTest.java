/*
 * Checks that joining a group through ChatsViewModel both adds the user on the backend and updates
 * the local group cache. The @Before step signs in a fixed user and records their id. The test
 * waits for the group list before reading the cache, so the new group is cached as not joined. It
 * then joins and reads the cache again.
 */
package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendServer;
import standin.ChatRoutes;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.dlc.database.GroupDbCache;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.interactors.ChatsViewModel;
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupsTest {

    private static BackendServer backend;
    /**
     * Id of the signed-in user, set anew before each test and used to ask the backend about
     * membership.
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
        String[] tokens = backend.issueTokens("+27820000101");
        new SettingsHelper(context, GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        userId = JsonParser.parseString(backend.getUser("+27820000101")).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Calls the cache's suspend lookup from Java: runBlocking supplies the continuation c and
     * blocks until the group comes back.
     */
    private static ChatGroup cached(String groupId) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> GroupDbCache.getInstance().getGroupById(groupId, c));
    }

    @Test
    public void joiningAGroupMakesTheUserAMemberAndUpdatesTheCache() throws InterruptedException {
        String groupId = ChatRoutes.of(backend).addGroup(Map.of("name", "Gardening"));
        ChatsViewModel chats = new ChatsViewModel();
        // This call is followed by a wait for getChatGroupResponse to hold a value, and only then
        // is the cache read for the new group.
        chats.getChatGroupResponse_2();
        AppRun.until(() -> chats.getChatGroupResponse().getValue() != null);
        // Comparing with Boolean.FALSE makes a null isJoined fail the check instead of counting as
        // not joined.
        assertEquals(Boolean.FALSE, cached(groupId).isJoined());

        chats.joinChatGroup(groupId);
        AppRun.until(() -> chats.getJoinedChatGroupResponse().getValue() != null);

        assertTrue(ChatRoutes.of(backend).isMember(groupId, userId));
        assertEquals(Boolean.TRUE, cached(groupId).isJoined());
        // One member is expected, since only the signed-in user was added.
        assertEquals(Integer.valueOf(1), cached(groupId).getMemberCount());
    }
}
