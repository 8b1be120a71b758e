package za.co.immedia.alchemy.service.firebase;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.models.push.PushHelperK;
import za.co.immedia.alchemy.models.push.PushMessage;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity;
import za.co.immedia.alchemy.utils.PushMessageBuilder;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.constant.Constants;

/**
 * Receives FCM tokens and messages. A message carries the data keys title, body, sound, payload,
 * silent and unreadCount; payload is the JSON of a chat message ({"data": {id, groupId, groupName,
 * groupType, parentMessage}}). A chat message opens its group, anything else opens the app.
 */
public class AlchemyFirebaseMessagingService extends FirebaseMessagingService {

    @Inject
    Gson gson;

    @Inject
    SettingsHelper settingsHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        App.getInstance().getComponent().inject(this);
    }

    /**
     * The token is stored for the device registration at sign-in, and sent at once when this
     * device is already registered.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        settingsHelper.setPushToken(token);
        AlchemyUpdatePushTokenService.enqueueWork(this, token);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        PushMessage push = new PushHelperK<>(remoteMessage, this).getPushMessage();
        if (push.getSilent()) {
            return;
        }
        String payload = push.getPayload();
        JsonObject payloadJson = TextUtils.isEmpty(payload) ? null : gson.fromJson(payload, JsonObject.class);
        JsonObject message = payloadJson == null ? null : payloadJson.getAsJsonObject("data");
        String groupId = getString(message, "groupId");

        PushMessageBuilder pushMessageBuilder = new PushMessageBuilder(this);
        if (groupId == null) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            pushMessageBuilder.show(Constants.NOTIFICATION_ID, push.getTitle(), push.getBody(), intent);
            return;
        }
        if (isOnScreen(groupId, message)) {
            return;
        }
        Intent intent = new Intent(this, ChatActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("extra_chat_group_id", groupId)
                .putExtra("extra_chat_group_name", getString(message, "groupName"))
                .putExtra("extra_chat_group_typet", getString(message, "groupType"))
                .putExtra("extra_chat_group_joined", true)
                .putExtra("extra_push_message_data", payload)
                .putExtra("extra_chat_id", getString(message, "id"));
        pushMessageBuilder.show(groupId.hashCode(), push.getTitle(), push.getBody(), intent);
    }

    /**
     * The group's messages are on screen (App.openChatGroupId), or the thread the reply belongs to
     * (App.openTopicId).
     */
    private boolean isOnScreen(String groupId, JsonObject message) {
        if (!groupId.equals(App.openChatGroupId)) {
            return false;
        }
        String topicId = message.get("parentMessage") instanceof JsonObject
                ? getString(message.getAsJsonObject("parentMessage"), "id") : null;
        return topicId == null ? TextUtils.isEmpty(App.openTopicId) : topicId.equals(App.openTopicId);
    }

    private static String getString(JsonObject json, String key) {
        if (json == null) {
            return null;
        }
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
