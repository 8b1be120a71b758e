/*
 * Robolectric tests of the chat screens against a local BackendServer with chat routes. Before
 * each test one user is signed in, a second user posts in a shared group, and the group cache is
 * filled. Each test then opens ChatActivity with the intent the group list fragment starts for
 * that group, acts on its views and dialogs, and waits on the server (isOnline, getMessages,
 * getBlobs, isMember) or on the view tree. Helpers collect shown views by id from the decor view,
 * find message rows by text, and tap rows of lists in the latest dialog after laying them out by
 * hand.
 */
package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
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
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import javax.imageio.ImageIO;

import standin.BackendServer;
import standin.ChatRoutes;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.database.DbHelper;
import za.co.immedia.alchemy.dlc.database.GroupDbCache;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.interactors.ChatsViewModel;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup;
import za.co.immedia.alchemy.service.WebSocketService;
import za.co.immedia.alchemy.ui.ImagePagerActivity;
import za.co.immedia.alchemy.ui.chat.ChatGroupsFragment;
import za.co.immedia.alchemy.ui.chat.ChatMediaPreviewActivity;
import za.co.immedia.alchemy.ui.contentmoderation.ReportedMembersActivity;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity;
import za.co.immedia.alchemy.ui.chat.information.ChatThreadActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

/** A tall screen, so every message of the list is laid out. */
@Config(qualifiers = "h2000dp")
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static BackendServer backend;
    /**
     * Rebuilt for each test in memberOfAGroup; groupId is the "Street" group both users belong to.
     */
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
        // Parses the JSON the server returns for the phone number and reads its "id" field as a
        // string.
        return JsonParser.parseString(backend.getUser(phone)).getAsJsonObject().get("id").getAsString();
    }

    /** A member of a group in which a neighbour has written; the group cache filled as Home fills it. */
    @Before
    public void memberOfAGroup() {
        AppRun.device();
        Application app = RuntimeEnvironment.getApplication();
        // Maps WebSocketService's component to the binder of a service Robolectric created, so the
        // screen's bindService reaches a running socket service; the isOnline waits in the tests
        // depend on it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WebSocketService.class),
                Robolectric.setupService(WebSocketService.class).onBind(null));
        String[] tokens = backend.issueTokens("+27820000401");
        // Tokens for the second number are issued but not kept; the call is enough for that user
        // to have an id that userId can look up.
        backend.issueTokens("+27820000402");
        new SettingsHelper(app, GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        chat = ChatRoutes.of(backend);
        groupId = chat.addGroup(Map.of("name", "Street"));
        chat.addMember(groupId, userId("+27820000401"));
        chat.addMember(groupId, userId("+27820000402"));
        chat.postMessage(groupId, userId("+27820000402"), "Bins go out tonight");
        // openFromGroupList reads the group from GroupDbCache, so the cache is filled only after
        // the group and its members exist.
        cacheGroups();
    }

    /** The group cache filled as Home fills it. */
    private static void cacheGroups() {
        ChatsViewModel chats = new ChatsViewModel();
        // Starts the group load; the wait then polls the LiveData from getChatGroupResponse until
        // it holds a value. Tests that add groups later call this again so the new group is
        // cached.
        chats.getChatGroupResponse_2();
        AppRun.until(() -> chats.getChatGroupResponse().getValue() != null);
    }

    private Intent openFromGroupList() throws InterruptedException {
        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup()) {
            // The host only lends the fragment somewhere to attach; it is closed once the started
            // intent has been captured.
            return openFromGroupList(host.get(), groupId);
        }
    }

    /** The intent the group list on host starts when the group is tapped (or its Info chosen). */
    private static Intent openFromGroupList(FragmentActivity host, String id) throws InterruptedException {
        // Reads the group from GroupDbCache by running the suspend call in runBlocking; the
        // lambda's second argument is the continuation Kotlin passes.
        ChatGroup group = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> GroupDbCache.getInstance().getGroupById(id, c));
        ChatGroupsFragment fragment = ChatGroupsFragment.Companion.newInstance(true, new ArrayList<>(List.of("ChatGroup")));
        // commitNow attaches the fragment before navigateToChatScreen runs; a plain commit would
        // still be pending.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The host acts as both arguments; the intent it starts is the one nextStartedActivity
        // returns.
        fragment.navigateToChatScreen(group, host, host);
        return AppRun.nextStartedActivity();
    }

    /** The shown views with the id under view. */
    private static void views(View view, int id, List<View> out) {
        // isShown needs the view and all its ancestors to be visible, so views in hidden rows or
        // sheets are left out.
        if (view.getId() == id && view.isShown()) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), id, out);
        }
    }

    private static List<View> views(Activity activity, int id) {
        List<View> out = new ArrayList<>();
        views(activity.getWindow().getDecorView(), id, out);
        return out;
    }

    private static List<String> texts(Activity activity, int id) {
        List<String> out = new ArrayList<>();
        // Text is trimmed, so padding spaces in a message do not stop exact comparisons.
        for (View v : views(activity, id)) out.add(String.valueOf(((TextView) v).getText()).trim());
        return out;
    }

    private static List<String> messages(ChatActivity activity) {
        return texts(activity, R.id.list_item_chat_message_text_view);
    }

    /** The message's row in the list, once it shows. */
    private static View row(Activity activity, String text) {
        for (View v : views(activity, R.id.list_item_chat_message_text_view)) {
            if (text.equals(String.valueOf(((TextView) v).getText()).trim())) {
                while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
                return v;
            }
        }
        // null when no shown message text equals the given text after trimming.
        return null;
    }

    /** True for the very bytes of the JPEG the app made of a picked picture (IMG_....jpg in its cache) to upload. */
    private static boolean isTheAppsUpload(byte[] bytes) {
        try {
            // Compares the bytes with every cache file whose name starts with IMG_. An IOException
            // is rethrown unchecked so the method can serve as a stream predicate.
            for (File made : RuntimeEnvironment.getApplication().getCacheDir().listFiles((dir, name) -> name.startsWith("IMG_"))) {
                if (Arrays.equals(bytes, Files.readAllBytes(made.toPath()))) return true;
            }
            return false;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** True while the view and its parents up to its row are visible, whether or not the row is still listed. */
    private static boolean visibleInItsRow(View view) {
        // Checks the view and its ancestors but stops before the row itself; unlike isShown, the
        // result does not depend on the row still being attached to the list.
        for (View v = view; v != null && !(v.getParent() instanceof RecyclerView); v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    /** Long-presses the message as a user opens its options. */
    private static void openOptions(Activity activity, String text) {
        // The row is looked up again after the wait because a row can be rebound or replaced
        // between calls.
        AppRun.until(() -> row(activity, text) != null);
        row(activity, text).findViewById(R.id.parent_bubble).performLongClick();
    }

    /** Taps a row of a list in the shown sheet, the list laid out as the sheet shows it. */
    private static void tapRow(int listId, int position) {
        // The latest dialog's list is not laid out by the test, so measuring it and laying it out
        // at 1000 by 1000 creates its view holders; without this, findViewHolderForAdapterPosition
        // returns null.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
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
            // The text is entered and sent only after the server reports the user online.
            AppRun.until(() -> chat.isOnline(userId("+27820000401")));
            ((EditText) screen.get().findViewById(R.id.activity_chat_message_edit_text)).setText("I'll take ours out");
            screen.get().findViewById(R.id.activity_chat_button_send).performClick();

            // The first wait checks that the server stored the message; the second checks that the
            // list shows it next to the earlier one.
            AppRun.until(() -> chat.getMessages(groupId).contains("I'll take ours out"));
            AppRun.until(() -> messages(screen.get()).containsAll(List.of("I'll take ours out", "Bins go out tonight")));
        }
    }

    @Test
    public void replyingToAMessageOpensTheReplyBarAndSendsTheReply() throws InterruptedException {
        try (ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList()).setup()) {
            openOptions(screen.get(), "Bins go out tonight");
            // Option row 0 opens the reply sheet that the next lines inspect.
            tapRow(R.id.options_list_view, 0);

            // The reply sheet is the newest dialog, shown after the options sheet.
            Dialog reply = ShadowDialog.getLatestDialog();
            assertEquals("Bins go out tonight", String.valueOf(((TextView) reply.findViewById(R.id.attachment_reply_message_text_view)).getText()).trim());
            ((EditText) reply.findViewById(R.id.attachment_edit_text)).setText("Ours are out");
            reply.findViewById(R.id.attachment_send_button).performClick();
            AppRun.until(() -> chat.getMessages(groupId).contains("Ours are out"));
        }
    }

    @Test
    public void aReactionShowsItsCountOnTheMessage() throws InterruptedException {
        try (ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList()).setup()) {
            openOptions(screen.get(), "Bins go out tonight");
            // Reaction row 0 is tapped; one reaction from this user gives a count of "1".
            tapRow(R.id.reactions_list_view, 0);
            AppRun.until(() -> texts(screen.get(), R.id.reaction_count).contains("1"));
        }
    }

    /**
     * The size of a phone, so the first page fills the screen and the user scrolls up for more. A
     * group and member of its own, so no socket that earlier tests left signed in has cached its
     * messages.
     */
    @Config(qualifiers = "h640dp")
    @Test
    public void olderMessagesShowAfterScrollingUp() throws InterruptedException {
        // A separate signed-in user and group, so the earlier "Street" setup plays no part in this
        // test.
        String[] tokens = backend.issueTokens("+27820000403");
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        String lane = chat.addGroup(Map.of("name", "Lane"));
        chat.addMember(lane, userId("+27820000403"));
        chat.addMember(lane, userId("+27820000402"));
        chat.postMessage(lane, userId("+27820000402"), "Welcome to the lane");
        // One welcome and then 26 reminders give 27 messages, with the welcome the oldest; a full
        // first page at this screen height leaves it out.
        for (int i = 1; i <= 26; i++) chat.postMessage(lane, userId("+27820000402"), "Reminder " + i);
        cacheGroups();

        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
             ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList(host.get(), lane)).setup()) {
            // The newest message, "Reminder 26", shows first.
            AppRun.until(() -> messages(screen.get()).contains("Reminder 26"));
            RecyclerView list = screen.get().findViewById(R.id.recycler_view);
            AppRun.until(() -> {
                // Each poll scrolls up 2000 pixels, which is expected to load older pages until
                // the welcome appears.
                list.scrollBy(0, -2000);
                return messages(screen.get()).contains("Welcome to the lane");
            });
        }
    }

    @Test
    public void aLockedTopicShowsTheLockIcon() throws Exception {
        String forum = chat.addGroup(Map.of("name", "Forum", "chatGroupType", "ThreadChatGroup"));
        chat.addMember(forum, userId("+27820000401"));
        String topic = chat.postMessage(forum, userId("+27820000402"), "Road closed");
        // Locks the topic through the server's REST route as the other user; the returned topic id
        // forms the path, and 200 must come back before the cache is filled.
        HttpURLConnection lock = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/t/chats/" + topic + "/lock").openConnection();
        lock.setRequestMethod("PUT");
        lock.setRequestProperty("Authorization", "Bearer " + backend.issueTokens("+27820000402")[0]);
        assertEquals(200, lock.getResponseCode());
        cacheGroups();

        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
             ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList(host.get(), forum)).setup()) {
            AppRun.until(() -> row(screen.get(), "Road closed") != null && row(screen.get(), "Road closed").findViewById(R.id.list_item_chat_lock).isShown());
        }
    }

    /** A 16 by 16 PNG of that name in the app's cache folder. */
    private static File picture(String name) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new BufferedImage has all pixels zero, so this is a black 16 by 16 RGB picture encoded
        // as PNG.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), png.toByteArray());
        return file;
    }

    @Test
    public void aPickedImageReachesTheGroupWithItsBytesShowsInItsRowAndOpensInTheImagePager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The authority is the package name plus ".provider", which must match the FileProvider
        // the app declares, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", picture("bins.png"));

        try (ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList()).setup()) {
            AppRun.until(() -> chat.isOnline(userId("+27820000401")));
            screen.get().findViewById(R.id.attach_button).performClick();
            // The attach button shows a bottom sheet; the first child of the sheet's content is
            // the option that starts the picker.
            ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
            sheet.getChildAt(0).performClick();
            // Answers the picker's activity-for-result with RESULT_OK and the file's content URI,
            // as if the user had picked it.
            shadowOf(screen.get()).receiveResult(shadowOf(screen.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
            AppRun.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.attachment_send_button) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.attachment_send_button).performClick();
            // task by task, the list laid out after each as a frame would, until the row shows "100%"; it goes a second later
            RecyclerView list = screen.get().findViewById(R.id.recycler_view);
            TextView progress = null;
            // Runs the main looper one task at a time and re-measures the list at its own size
            // after each one. Idling in bulk could skip past the brief "100%" label, and the 2 ms
            // sleeps let the upload progress in the background. The bound of 5000 steps fails the
            // test rather than letting it loop forever.
            for (int step = 0; progress == null; step++) {
                assertTrue(step < 5000);
                shadowOf(Looper.getMainLooper()).runOneTask();
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                progress = (TextView) views(screen.get(), R.id.tvUploadProgress).stream().filter(v -> "100%".contentEquals(((TextView) v).getText())).findFirst().orElse(null);
                Thread.sleep(2);
            }
            // Two seconds of looper time cover the second after which the label goes, so its view
            // or an ancestor in the row must no longer be visible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(visibleInItsRow(progress));
            // The server must hold a blob whose bytes equal the JPEG the app wrote to its cache.
            AppRun.until(() -> chat.getBlobs().stream().anyMatch(ChatActivityTest::isTheAppsUpload));

            // the row shows the picture, not the placeholder
            AppRun.until(() -> views(screen.get(), R.id.id_list_item_thumbnail_image_view).stream().map(v -> ((ImageView) v).getDrawable())
                    .anyMatch(d -> d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() != R.drawable.bg_chat_group_placeholder));
            // The first shown thumbnail is the uploaded picture; tapping it starts
            // ImagePagerActivity.
            views(screen.get(), R.id.id_list_item_thumbnail_image_view).get(0).performClick();
            Intent pager = AppRun.nextStartedActivity();
            assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
            try (ActivityController<ImagePagerActivity> images = Robolectric.buildActivity(ImagePagerActivity.class, pager).setup()) {
                // The pager's first child holds its pages; a single picture gives exactly one
                // page.
                ViewGroup pages = (ViewGroup) ((ViewGroup) images.get().findViewById(R.id.view_pager)).getChildAt(0);
                AppRun.until(() -> pages.getChildCount() == 1);
            }
        }
    }

    /** The neighbour's voice note of 2048 bytes, sent from their device: its upload token, then the message. */
    @Test
    public void aVoiceNoteShowsItsSize() throws Exception {
        String token = backend.issueTokens("+27820000402")[0];
        // The second user asks for an upload slot for a 2048-byte AAC file; the "id" in the JSON
        // reply is the attachment id sent with the message.
        HttpURLConnection upload = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/t/chats/attachment?fileName=note.aac&mimeType=audio/aac&fileSize=2048").openConnection();
        upload.setRequestProperty("Authorization", "Bearer " + token);
        String attachment = JsonParser.parseString(new String(upload.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("id").getAsString();
        HttpURLConnection send = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/t/chats/send").openConnection();
        send.setRequestMethod("POST");
        send.setDoOutput(true);
        send.setRequestProperty("Authorization", "Bearer " + token);
        // The message carries the group, the attachment id in an array, and a trackingId.
        send.getOutputStream().write(("{\"groupId\":\"" + groupId + "\",\"attachmentId\":[\"" + attachment + "\"],\"trackingId\":\"note\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, send.getResponseCode());

        try (ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList()).setup()) {
            AppRun.until(() -> !views(screen.get(), R.id.play_pause_button).isEmpty());
            // 2048 bytes divided by 1024 is 2, which the row shows as "2 KB".
            assertEquals(List.of("2 KB"), texts(screen.get(), R.id.tvFileSize));
        }
    }

    /** The picture goes through the storage prompt and one preview, where the user adds a caption. */
    @Test
    public void aPictureSharedFromAnotherAppIsSentWithItsCaption() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(picture("tide.png")));
        // The host is built with the share intent, so the fragment on it sees the shared picture
        // when it opens the group.
        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class, share).setup();
             ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList(host.get(), groupId)).setup()) {
            AppRun.until(() -> shadowOf(screen.get()).getLastRequestedPermission() != null);
            PermissionsRequest ask = shadowOf(screen.get()).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
            // A new int array holds zeros, and 0 is PERMISSION_GRANTED, so every requested
            // permission is reported as granted.
            screen.get().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);

            Intent[] preview = new Intent[1];
            // The first activity the chat screen starts after the grant is taken as the preview.
            AppRun.until(() -> (preview[0] = shadowOf(screen.get()).getNextStartedActivity()) != null);
            shadowOf(Looper.getMainLooper()).idle();
            // Drains any further started activities, each of which must target another component,
            // so exactly one preview opens.
            for (Intent earlier; (earlier = shadowOf(screen.get()).getNextStartedActivity()) != null; ) {
                assertNotEquals(preview[0].getComponent(), earlier.getComponent());
            }
            try (ActivityController<ChatMediaPreviewActivity> shown = Robolectric.buildActivity(ChatMediaPreviewActivity.class, preview[0]).setup()) {
                ((EditText) shown.get().findViewById(R.id.id_caption_edit_text)).setText("Low tide");
                shown.get().findViewById(R.id.send_floating_action_button).performClick();
                // The preview's result code and result intent are fed back to the chat screen as
                // the answer to its request.
                shadowOf(screen.get()).receiveResult(preview[0], shadowOf(shown.get()).getResultCode(), shadowOf(shown.get()).getResultIntent());
            }
            AppRun.until(() -> chat.getBlobs().stream().anyMatch(ChatActivityTest::isTheAppsUpload));
            AppRun.until(() -> messages(screen.get()).contains("Low tide"));
        }
    }

    /** The pin shows once the stand-in has answered, with no push of the pinned topic to the pinning member to flip it back. */
    @Test
    public void aPinnedTopicKeepsItsPin() throws Exception {
        // Unlike the lock test, the group is created with "verified" set.
        String forum = chat.addGroup(Map.of("name", "Forum", "chatGroupType", "ThreadChatGroup", "verified", true));
        chat.addMember(forum, userId("+27820000401"));
        chat.postMessage(forum, userId("+27820000402"), "Road closed");
        cacheGroups();

        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
             ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList(host.get(), forum)).setup()) {
            AppRun.until(() -> chat.isOnline(userId("+27820000401")));
            openOptions(screen.get(), "Road closed");
            tapRow(R.id.admin_options_list_view, 1); // Pin, after Remove
            AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Thread.sleep(1000); // the answer and the push are both in before the screen handles either
            AppRun.until(() -> row(screen.get(), "Road closed").findViewById(R.id.list_item_chat_pin).isShown());
        }
    }

    /** The topic as the app's database holds it, which the group shows when opened again. */
    private static ChatItemResponse stored(String group, String id) {
        try {
            List<? extends ChatItemResponse> rows = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (s, c) -> DbHelper.getInstance().groupMessageRepo().getGroupMessage(group, c));
            // Throws when no stored row has the topic id, so callers inside AppRun.until fail
            // rather than see a null.
            return rows.stream().filter(m -> id.equals(m.id)).findFirst().orElseThrow();
        } catch (InterruptedException e) {
            // runBlocking throws the checked InterruptedException, which is wrapped so this helper
            // can be called from lambdas.
            throw new AssertionError(e);
        }
    }

    /** Chooses the message's admin option in that row and answers Yes. */
    private static void confirmAdminOption(Activity activity, String text, int position) {
        openOptions(activity, text);
        tapRow(R.id.admin_options_list_view, position);
        // The confirmation is an AlertDialog shown after the options sheet; its positive button
        // carries out the choice.
        AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Pin, then lock: the app's database holds each as the screen shows it, not its opposite. */
    @Test
    public void aTopicsPinAndLockAreKeptInTheAppsDatabase() throws Exception {
        String forum = chat.addGroup(Map.of("name", "Forum", "chatGroupType", "ThreadChatGroup", "verified", true));
        chat.addMember(forum, userId("+27820000401"));
        String topic = chat.postMessage(forum, userId("+27820000402"), "Road closed");
        cacheGroups();

        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
             ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList(host.get(), forum)).setup()) {
            confirmAdminOption(screen.get(), "Road closed", 1); // Pin, after Remove
            // Waits on the database row, not the view, so the stored flag is checked directly.
            AppRun.until(() -> stored(forum, topic).isPinned);
            confirmAdminOption(screen.get(), "Road closed", 2); // Lock, after Unpin
            AppRun.until(() -> stored(forum, topic).isLocked);
        }
    }

    /** Going back from a topic the user replied in reloads the forum, which lists its topic again. */
    @Test
    public void theForumListsItsTopicAfterReplyingInIt() throws Exception {
        String forum = chat.addGroup(Map.of("name", "Forum", "chatGroupType", "ThreadChatGroup"));
        chat.addMember(forum, userId("+27820000401"));
        chat.postMessage(forum, userId("+27820000402"), "Road closed");
        cacheGroups();

        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
             ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, openFromGroupList(host.get(), forum)).setup()) {
            // The reply link is tapped only once the user is online and the topic's row is
            // showing.
            AppRun.until(() -> chat.isOnline(userId("+27820000401")) && row(screen.get(), "Road closed") != null);
            row(screen.get(), "Road closed").findViewById(R.id.llReply).performClick();
            // The reply link starts ChatThreadActivity; its intent is replayed into a new
            // controller.
            try (ActivityController<ChatThreadActivity> topic = Robolectric.buildActivity(ChatThreadActivity.class, shadowOf(screen.get()).getNextStartedActivity()).setup()) {
                ((EditText) topic.get().findViewById(R.id.activity_chat_message_edit_text)).setText("Detour via Main");
                topic.get().findViewById(R.id.activity_chat_button_send).performClick();
                AppRun.until(() -> chat.getMessages(forum).contains("Detour via Main"));
                // Going back from the topic is what makes the forum reload, as the line after the
                // block notes.
                topic.get().onBackPressed();
            }
            shadowOf(Looper.getMainLooper()).idle(); // the forum has had update_thread and cleared its list to reload it
            RecyclerView list = screen.get().findViewById(R.id.recycler_view);
            // The list must refill after being cleared and show the topic again.
            AppRun.until(() -> list.getAdapter().getItemCount() > 0 && messages(screen.get()).contains("Road closed"));
        }
    }

    @Test
    public void joiningAGroupFromItsInfoPageOpensItsMessages() throws InterruptedException {
        // The signed-in user is not added as a member, so the screen opens with the group's info
        // and a join button.
        String club = chat.addGroup(Map.of("name", "Book club", "description", "Monthly reads"));
        cacheGroups();
        try (ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
             ActivityController<ChatActivity> info = Robolectric.buildActivity(ChatActivity.class, openFromGroupList(host.get(), club)).setup()) {
            info.get().findViewById(R.id.join_group_button).performClick();
            // The server must record the membership first; then the tab layout of the messages
            // view must show.
            AppRun.until(() -> chat.isMember(club, userId("+27820000401")));
            AppRun.until(() -> info.get().findViewById(R.id.tab_layout).isShown());
        }
    }

    @Test
    public void reportedMembersShowWhenEachWasReported() throws Exception {
        // The signed-in user reports the second user under the "Spam" category through the REST
        // route; a 200 is expected.
        HttpURLConnection report = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/t/reports/users").openConnection();
        report.setRequestMethod("POST");
        report.setDoOutput(true);
        report.setRequestProperty("Authorization", "Bearer " + backend.issueTokens("+27820000401")[0]);
        report.getOutputStream().write(("{\"userId\":\"" + userId("+27820000402") + "\",\"categories\":[\"Spam\"]}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, report.getResponseCode());

        try (ActivityController<ReportedMembersActivity> screen = Robolectric.buildActivity(ReportedMembersActivity.class).setup()) {
            ListView list = screen.get().findViewById(R.id.cm_list);
            // Waits until the adapter exists and holds one item, the report just made.
            AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            String today = new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(new Date());
            // The item's text must contain "Reported ", today's date in d MMM yyyy for the default
            // locale, and a space; the item's text is also the assertion message when it fails.
            assertTrue(String.valueOf(list.getAdapter().getItem(0)), String.valueOf(list.getAdapter().getItem(0)).contains("Reported " + today + " "));
        }
    }
}
