package za.co.immedia.alchemy.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import za.co.immedia.helperkit.constant.Constants;
import za.co.immedia.helperkit.model.ApplicationUser;

/**
 * The app's stored state: the signed-in user with its tokens, onboarding and launch flags, the
 * push and GlobalLabs tokens, the selected live stream, chat drafts and unread counts. Everything
 * lives in the default SharedPreferences under the keys of helperkit's Constants, the same store
 * helperkit's Settings and AppHelper read.
 */
public class SettingsHelper {

    private static final String PREFERENCES_GLOBAL_LABS_AUTH_TOKEN = "preferences.global.labs.auth.token";
    private static final String PREFERENCES_MOBILE_SERVICES = "preferences.mobile.services";

    private static final Type STRING_MAP = new TypeToken<HashMap<String, String>>() { }.getType();
    private static final Type INT_MAP = new TypeToken<HashMap<String, Integer>>() { }.getType();

    private final Context context;
    private final Gson gson;
    private final SharedPreferences preferences;

    public SettingsHelper(Context context, Gson gson) {
        this.context = context.getApplicationContext();
        this.gson = gson;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    // User and tokens

    /**
     * @return the signed-in user, or null when nobody is signed in
     */
    public ApplicationUser getApplicationUser() {
        String json = preferences.getString(Constants.PREFERENCES_APPLICATION_USER, null);
        return json == null ? null : gson.fromJson(json, ApplicationUser.class);
    }

    /**
     * Stores the user; null signs the user out.
     */
    public void setUser(ApplicationUser user) {
        if (user == null) {
            preferences.edit().remove(Constants.PREFERENCES_APPLICATION_USER).apply();
        } else {
            preferences.edit().putString(Constants.PREFERENCES_APPLICATION_USER, gson.toJson(user)).apply();
        }
    }

    /**
     * @return the signed-in user's access token, or null when nobody is signed in
     */
    public String getAccessToken() {
        ApplicationUser user = getApplicationUser();
        return user == null ? null : user.accessToken;
    }

    public String getPushToken() {
        return preferences.getString(Constants.PREFERENCES_PUSH_TOKEN, null);
    }

    public void setPushToken(String pushToken) {
        preferences.edit().putString(Constants.PREFERENCES_PUSH_TOKEN, pushToken).apply();
    }

    public String getGlobalLabsAuthToken() {
        return preferences.getString(PREFERENCES_GLOBAL_LABS_AUTH_TOKEN, null);
    }

    public void setGlobalLabsAuthToken(String token) {
        preferences.edit().putString(PREFERENCES_GLOBAL_LABS_AUTH_TOKEN, token).apply();
    }

    /**
     * Stores the push service type of this device ("GMS" or "HMS"), sent with its registration.
     */
    public void setMobileServices(String mobileServices) {
        preferences.edit().putString(PREFERENCES_MOBILE_SERVICES, mobileServices).apply();
    }

    // Onboarding and launch

    /**
     * A user has boarded once onboarding was seen with this version of the app; a new version
     * shows onboarding again.
     */
    public boolean userHasBoarded() {
        return preferences.getBoolean(getHasSeenOnboardingKey(), false);
    }

    public void setUserHasSeenOnboarding(boolean hasSeenOnboarding) {
        preferences.edit().putBoolean(getHasSeenOnboardingKey(), hasSeenOnboarding).apply();
    }

    public boolean isFirstLaunch() {
        return preferences.getBoolean(Constants.PREFERENCES_IS_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        preferences.edit().putBoolean(Constants.PREFERENCES_IS_FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * For example "za.co.immedia.fabrik.icorafm.preferences.has.seen.onboarding.4.02.003".
     */
    private String getHasSeenOnboardingKey() {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        return String.format("%s.%s.%s", context.getPackageName(), Constants.PREFERENCES_HAS_SEEN_ONBOARDING,
                versionName);
    }

    // Live stream

    /**
     * @return the id of the live stream the user picked last, or null
     */
    public String getSavedStreamId() {
        return preferences.getString(Constants.PREFERENCES_SAVED_STREAM, null);
    }

    public void setSelectedStream(String streamId) {
        preferences.edit().putString(Constants.PREFERENCES_SAVED_STREAM, streamId).apply();
    }

    // Chat

    /**
     * @return the unsent text the user left in a chat group, or null
     */
    public String getLastTypedText(String groupId) {
        Map<String, String> texts = readMap(Constants.PREFERENCES_LAST_TYPED_TEXT, STRING_MAP);
        return texts.get(groupId);
    }

    public void setLastTypedText(String groupId, String text) {
        Map<String, String> texts = readMap(Constants.PREFERENCES_LAST_TYPED_TEXT, STRING_MAP);
        texts.put(groupId, text);
        preferences.edit().putString(Constants.PREFERENCES_LAST_TYPED_TEXT, gson.toJson(texts)).apply();
    }

    /**
     * Counts one more unread message in the group, or sets its count back to 0 when clear is true.
     */
    public void updateUnreadCount(String groupId, boolean clear) {
        Map<String, Integer> counts = readMap(Constants.PREFERENCES_HAVE_UNREAD_CHAT_MESSAGES, INT_MAP);
        Integer count = counts.get(groupId);
        counts.put(groupId, clear ? 0 : (count == null ? 0 : count) + 1);
        preferences.edit().putString(Constants.PREFERENCES_HAVE_UNREAD_CHAT_MESSAGES, gson.toJson(counts)).apply();
    }

    /**
     * Marks (or clears) that chat messages arrived which the user has not seen yet.
     */
    public void addUnreadIndicator(boolean hasUnread) {
        preferences.edit().putBoolean(Constants.PREFERENCES_HAVE_UNREAD_CHAT_MESSAGES_INDICATOR, hasUnread).apply();
    }

    private <V> Map<String, V> readMap(String key, Type type) {
        String json = preferences.getString(key, null);
        Map<String, V> map = json == null ? null : gson.fromJson(json, type);
        return map == null ? new HashMap<>() : map;
    }
}
