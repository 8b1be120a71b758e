/*
 * Holds the fixed values that the app's classes look up by member name. These are numeric request,
 * notification and media-type codes, string keys whose names point to preferences, intent extras
 * and broadcast actions, MIME type strings grouped by document kind, and one lookup map of support
 * categories. There are no methods. The map is the only non-constant member. Code that writes a
 * value under one of these keys and code that reads it back must use the same member, because the
 * string or number itself is what gets compared.
 */
package za.co.immedia.helperkit.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields declared in an interface are implicitly public, static and final. Every int and String
 * here is a constant expression, so the compiler copies its value into each class that uses it. A
 * changed value only reaches the classes that are recompiled afterwards.
 */
public interface Constants {

    /**
     * Its value is well above the request codes 1 to 5 declared further down, so it cannot collide
     * with any of them when results are matched by code.
     */
    int REQUEST_CODE_OTP = 1001;

    /**
     * Evaluates to 1 × 60 × 1000 = 60,000 milliseconds, which is one minute. The product is folded
     * to an int at compile time.
     */
    int LIVE_SONG_INFORMATION_POLLING_FREQUENCY_IN_MILLISECONDS = 1 * 60  * 1000;

    /**
     * These dotted keys are plain strings matched by exact value. Changing one means anything
     * stored or looked up under the old string is no longer found under the new one.
     */
    String PREFERENCES_APPLICATION_USER = "preferences.application.user";
    String PREFERENCES_COSMOS_USER = "preferences.cosmos.user";
    String PREFERENCES_PUSH_TOKEN = "preferences.push.token";
    String PREFERENCES_LAST_LOGIN_TYPE = "preferences.last.login.type";
    String SHOW_VIDEO_ADVERT = "show_video_advert";
    String VIDEO_ADVERT = "video_advert";
    String VIDEO_ADVERT_LIST = "video_advert_list";
    String NOTIFICATION_TOPICS = "notification_topics";
    String SUBSCRIBED_NOTIFICATION = "subscribed_topic_notification";
    String SUBSCRIBED_NEWS_NOTIFICATION = "subscribed_news_notification";
    String FORCE_SIGN_OUT = "force_sign_out";
    String APP_SETTING_UPDATED = "app_setting_updated";
    String PREFERENCES_HAVE_UNREAD_CHAT_MESSAGES = "preferences.have.unread.chat.messages";
    String PREFERENCES_HAVE_UNREAD_CHAT_MESSAGES_INDICATOR = "preferences.have.unread.chat.messages.indicator";

    String PREFERENCES_HAS_SEEN_ONBOARDING = "preferences.has.seen.onboarding";
    String PREFERENCES_IS_FIRST_LAUNCH = "preferences.is.first.launch";
    String PREFERENCES_HAS_MANY_GROUPS = "preferences.has.many.group";
    String PREFERENCES_CHAT_GROUPS_LIST_RESPONSE = "preferences.chat.groups.list.response";
    String PREFERENCES_CHAT_GROUPS_RESPONSE = "preferences.chat.groups.response";
    String PREFERENCES_SHOULD_SHOW_MOBILE_WARNING = "preferences.should.show.mobile.warning";
    String PREFERENCES_PLAY_ON_MOBILE_DATA = "preferences.should.play.on.mobile.data";
    String PREFERENCES_HAS_MULTI_STREAM = "preferences.has.multi.stream";
    String PREFERENCES_SAVED_STREAM = "preferences.last.selected.stream";
    String PREFERENCES_HAS_LIVE_STREAM = "preferences.has.live.stream";
    String PREFERENCES_LAST_SHOWN_BILLBOARD_TIME = "preferences.last.shown.billboard.time";
    String PREFERENCES_LAST_TYPED_TEXT = "preferences.last.typed.text";
    String PREFERENCES_PODCAST_STATE = "preferences.podcast.state";
    String PREFERENCES_PODCAST_ID = "preferences.podcast.selected";
    String PREFERENCES_REMOVE_NOTICE_SYNC_DATE = "preferences.remove.notice.sync.date";

    String PREFERENCES_FEATURED_ITEMS_RESPONSE = "preferences.featured.items.response";
    String PREFERENCES_FEATURED_CHANNEL_ITEMS_RESPONSE = "preferences.featured.channel.items.response";

    /**
     * The media type codes 1 to 3 are distinct. ITEM_TYPE_FILE further down is 4, so it matches
     * none of these three.
     */
    int MEDIA_TYPE_VIDEO = 1;
    int MEDIA_TYPE_AUDIO = 2;
    int MEDIA_TYPE_IMAGE = 3;

    // Application Configs
    String CMD_STOP = "pause";
    String CMD_NAME = "command";
    String SERVICE_CMD = "com.sec.android.app.music.musicservicecommand";


    String MY_PLAYLIST = "playlist";
    String MY_QUEUE = "queue";

    String BASIC_SKU = "fabrik_test_product_1";
    String SKU_HALF_YEAR = "half_year";

    String PLAY_STORE_SUBSCRIPTION_URL = "https://play.google.com/store/account/subscriptions";
    /**
     * This is a format string with two %s slots, filled in argument order: the first goes after
     * sku= and the second after package=. For example, String.format with SKU_HALF_YEAR and
     * APPLICATION_ID gives sku=half_year and package=za.co.immedia.alchemy. String.format inserts
     * the arguments as they are, without URL encoding, so they must already be valid in a query
     * string.
     */
    String PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";


    //intent action
    String ACTION_FINISH_ACTIVITY = "za.co.immedia.alchemy.action.FINISH_ACTIVITY";
    String INTENT_ARGUMENT_LAUNCHED_FROM_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding";
    String INTENT_ARGUMENT_UPDATE_PROFILE = "za.co.immedia.alchemy.intent.argument.update.profile";
    String INTENT_ARGUMENT_DELETE_ACCOUNT = "za.co.immedia.alchemy.intent.argument.delete.account";
    String EXTRA_CONTACT_CARD = "contact_card";
    /**
     * The five business and news request codes 1 to 5 are unique among themselves. Each can
     * therefore be its own case label in a single switch on the returned code.
     */
    int REQUEST_CODE_BUSINESS_EMAIL = 1;
    int REQUEST_CODE_BUSINESS_PHONE_NUMBER = 2;
    int REQUEST_CODE_BUSINESS_URL = 3;
    int REQUEST_CODE_BUSINESS_WEBSITE = 4;
    int REQUEST_CODE_COSMOS_NEWS_CATEGORY = 5;
    String REFRESH_GROUP_LIST = "refresh_group_list";
    String EXTRA_USERNAME = "za.co.immedia.alchemy.extra.USERNAME";

    //PANIC_ALERT
    String PANIC_PREFERENCE = "PanicAlertPrefrences";
    String PANIC_ALERT_ACTIVATED = "panicAlertActivated";


    String REFRESH_TOKEN_FIELD = "refresh_token";

    String WIDGET_ID = "widget_id";

    String FEED_ID = "feedId";

    String IS_FROM_LEARN_MORE = "learn_more";

    String SHOULD_LOGIN = "should_login";

    String SPLASH_ACIVITY = "splash.activity";
    String HOME_ACIVITY = "home.activity";
    String CHAT_ACIVITY = "chat.activity";

    int NOTIFICATION_ID = 233;

    String EXTRA_FROM_TOPIC_PUSH = "from_topic_push";

    String SCREEN_TITLE = "screen_title";
    String TAG = "Constants";

    String DESCRIPTION = "description";

    String URL = "url";

    String UPDATE_STAR_MESSAGE = "update_star_message";
    String UPDATE_THREAD =  "update_thread";


    /**
     * The video id and url keys are compared by exact string, so the sender and the receiver must
     * both use the same member.
     */
    String VIDEO_ID ="video_id";
    String VIDEO_URL ="video_url";

    //Media Type
    String TYPE_IMAGE = "Image";
    String TYPE_FILE = "File";
    String TYPE_WEB = "Web";
    String TYPE_AUDIO = "Audio";
    String TYPE_VIDEO = "Video";



    String TYPE_ADVERT = "ADVERT";

    String VIDEO_FROM_MIX = "video_id";

    //Image Pager Activity
    String IMAGE_URL = "ImageUrl";
    String IMAGE_LIST = "ImageList";
    String IMAGE_POSITION = "ImagePosition";
    String SECONDARY_URL = "secondary_url";
    String IS_LIVE_VIDEO = "is_live_video";
    String NEWS_URL = "news_url";
    String NEWS_ID = "news_id";
    String PLAYBACK_VIDEO_PROGRESS = "playback_video_progress";


    String LOGOUT_APP = "logut_app";

    String REWIND_BROAD_CAST_ACTION = "rewind_broad_cast_action";
    String BILLBOARD_POSITION = "billboard_position";
    String ARTICLE_TEXT_SIZE = "article_text_size";
    String ARTICLE_LINE_SPACING = "article_line_spacing";

    String POSITION = "position";
    String HASH_TAG_KEY = "hash_tag";
    String PRIVATE = "private";

    /**
     * The playlist keys hold their own member names as values. Renaming the member does not change
     * the stored key unless the string changes too.
     */
    String PLAYING_AUDIO_LIST = "PLAYING_AUDIO_LIST";
    String SHUFFLED_AUDIO_LIST = "SHUFFLED_AUDIO_LIST";
    String PLAYLIST_REPEAT = "PLAYLIST_REPEAT";
    String PLAYLIST_SHUFFLE = "PLAYLIST_SHUFFLE";

    /**
     * This is the standard algorithm name that javax.crypto factories such as Cipher.getInstance
     * and KeyGenerator.getInstance accept for AES.
     */
    String AES = "AES";

    String KEYSTORE_ALIAS_GENERIC_KEY = "generic_key";
    String KEYSTORE_ALIAS_FILE_ENCRYPTION_KEY = "file_encryption_key";
    String KEYSTORE_ALIAS_FILE_ENCRYPTION_IV_KEY = "iv_param_spec_key";

    /**
     * The channel id is separate from the channel name. Matching is by the id string, while the
     * name is only a label.
     */
    String ALCHEMY_NOTIFICATION_CHANNEL_ID = "DEFAULT_CHANNEL";
    String ALCHEMY_NOTIFICATION_CHANNEL_NAME = "Fabrik-Push-Notifications";

    String APPLICATION_ID = "za.co.immedia.alchemy";

    // start
    String EXTRA_TITLE = "za.co.immedia.alchemy.extra.TITLE";
    String TAB_SCREEN_TITLE = "tab_screen_title";
    String EXTRA_SHOW_COMPLETE_PROFILE = "za.co.immedia.alchemy.extra.SHOW_COMPLETE_PROFILE";
    String EXTRA_COMPLETE_PROFILE = "za.co.immedia.alchemy.extra.COMPLETE_PROFILE";

    // video player
    String EXTRA_VIDEO_TITLE = "za.co.immedia.alchemy.extra.VIDEO_TITLE";
    String EXTRA_VIDEO_DESCRIPTION = "za.co.immedia.alchemy.extra.VIDEO_DESCRIPTION";
    String EXTRA_SHOW_PLAYBACK_BAR = "za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR";

    // mix player
    String EXTRA_MIX_ITEM_ID = "za.co.immedia.alchemy.extra.MIX_ITEM_ID";
    String EXTRA_MIX_ITEM_POS = "za.co.immedia.alchemy.extra.MIX_ITEM_POS";
    String EXTRA_MIX_ITEM_PLAYING = "za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING";
    int ITEM_TYPE_FILE = 4;

    // tabs
    String MIX_CONTENT_TAB_ID = "0000-0000-0000-0000";

    // image pager
    String EXTRA_IMAGE_PAGER_SUBTITLE = "za.co.immedia.alchemy.extra.SUBTITLE";
    String EXTRA_IMAGE_PAGER_DESCRIPTION = "za.co.immedia.alchemy.extra.DESCRIPTION";
    String EXTRA_IMAGE_PAGER_ENABLE_SHARE = "za.co.immedia.alchemy.extra.ENABLE_SHARE";
    String EXTRA_IMAGE_PAGER_ENABLE_SAVE = "za.co.immedia.alchemy.extra.ENABLE_SAVE";
    String EXTRA_IMAGE_PAGER_TITLE = "za.co.immedia.alchemy.extra.TITLE";
    String EXTRA_IMAGE_PAGER_PHOTO_URLS = "za.co.immedia.alchemy.extra.PHOTO_URLS";
    String EXTRA_IMAGE_IS_GIF = "za.co.immedia.alchemy.extra.IS_GIF";

    /**
     * The TYPE_FILE_* members are short labels for document kinds. The MIME_TYPE_* members below
     * hold the registered media type strings for each kind.
     */
    String TYPE_FILE_PDF = "pdf";

    String MIME_TYPE_PDF = "application/pdf";

    String TYPE_FILE_PPT = "ppt";

    //chat
    String EXTRA_CHAT_MESSAGE = "za.co.immedia.alchemy.extra.CHAT_MESSAGE";
    String EXTRA_CHAT_DIRECTION = "za.co.immedia.alchemy.extra.CHAT_DIRECTION";
    String EXTRA_CHAT_TIMESTAMP = "za.co.immedia.alchemy.extra.CHAT_TIMESTAMP";

    /**
     * This PowerPoint group lists the legacy binary type, the Office Open XML presentation,
     * template and slideshow types, and their macro-enabled and add-in variants. Code that needs
     * to recognise every PowerPoint type has to test all eight.
     */
    String MIME_TYPE_PPT = "application/vnd.ms-powerpoint";
    String MIME_TYPE_PPT1 = "application/vnd.ms-powerpoint.template.macroEnabled.12";
    String MIME_TYPE_PPT2 = "application/vnd.openxmlformats-officedocument.presentationml.template";
    String MIME_TYPE_PPT3 = "application/vnd.ms-powerpoint.addin.macroEnabled.12";
    String MIME_TYPE_PPT4 = "application/vnd.openxmlformats-officedocument.presentationml.slideshow";
    String MIME_TYPE_PPT5 = "application/vnd.ms-powerpoint.slideshow.macroEnabled.12";
    String MIME_TYPE_PPT6 = "application/vnd.ms-powerpoint.presentation.macroEnabled.12";
    String MIME_TYPE_PPT7 = "application/vnd.openxmlformats-officedocument.presentationml.presentation";

    String TYPE_FILE_WORD = "word";

    /**
     * These are the five Word types. The unsuffixed MIME_TYPE_WORD, declared last, is the legacy
     * binary type. The numbered ones are the Open XML document and template types and their
     * macro-enabled forms.
     */
    String MIME_TYPE_WORD1 = "application/vnd.ms-word.document.macroEnabled.12";
    String MIME_TYPE_WORD2 = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
    String MIME_TYPE_WORD3 = "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
    String MIME_TYPE_WORD4 = "application/vnd.ms-word.template.macroEnabled.12";
    String MIME_TYPE_WORD = "application/msword";


    String TYPE_FILE_EXCEL = "excel";

    /**
     * These are the four Excel types: the legacy binary type, the Open XML sheet, the binary
     * macro-enabled workbook and the macro-enabled Open XML sheet.
     */
    String MIME_TYPE_EXCEL = "application/vnd.ms-excel";
    String MIME_TYPE_EXCEL1 = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    String MIME_TYPE_EXCEL2 = "application/vnd.ms-excel.sheet.binary.macroEnabled.12";
    String MIME_TYPE_EXCEL3 = "application/vnd.ms-excel.sheet.macroEnabled.12";

    String TYPE_FILE_UNKOWN = "unknown";

    /**
     * Each of these values is its own member name spelled out, so all of them are distinct
     * strings.
     */
    String INTENT_CODE_BUSINESS_NAME = "INTENT_CODE_BUSINESS_NAME";
    String INTENT_CODE_BUSINESS_EMAIL = "INTENT_CODE_BUSINESS_EMAIL";
    String INTENT_CODE_BUSINESS_URL = "INTENT_CODE_BUSINESS_URL";
    String INTENT_CODE_BUSINESS_PHONE_NUMBER = "INTENT_CODE_BUSINESS_PHONE_NUMBER";
    String INTENT_CODE_BUSINESS_ADDRESS = "INTENT_CODE_BUSINESS_ADDRESS";

    String INTENT_CODE_SUBSCRIPTION_SUPPORT = "INTENT_CODE_SUBSCRIPTION_SUPPORT";
    String INTENT_CODE_DEVICE_SECURITY_SUPPORT = "INTENT_CODE_DEVICE_SECURITY_SUPPORT";

    String EXTRA_PHOTO_URLS = "za.co.immedia.alchemy.extra.EXTRA_PHOTO_URLS";
    String EXTRA_DELETE_ACCOUNT = "za.co.immedia.alchemy.extra.DELETE_ACCOUNT";

    String TYPE_GIF = "GIF";
    String EXTRA_CHILD_POSITION = "za.co.immedia.alchemy.extra.EXTRA_CHILD_POSITION";
    String EXTRA_FILE_PATH = "za.co.immedia.alchemy.extra.FILE_PATH";
    String EXTRA_PARENT_POSITION = "za.co.immedia.alchemy.extra.EXTRA_PARENT_POSITION";
    String UPDATE_SHOW_INFO_MODEL = "update_show_info_model";
    String BILL_BOARD_OBJ = "bill_board_obj";
    String HAS_PANIC_BUTTON = "has_panic_button";

    /**
     * The start and end time keys are separate strings. A reader needs both to rebuild a time
     * range.
     */
    String START_TIME = "start_time";
    String END_TIME = "end_time";
    String EXPANDED = "expanded";

    String PUBLIC = "public";

    String FABRIK = "/fabrik/.";

    String PREFS_ECHOCAST_CATEGORIES = "echocast_categories";

    String TABLE_TRENDING_ITEM = "table_trending_item";
    String TABLE_MIX_CONTENT = "table_mix_content";

    String UPDATE_GROUP_NOTIFICATION = "update_group_notification";
    String LIVE_STREAM = "live_stream";

    /**
     * This uses double-brace initialisation: an anonymous HashMap subclass whose instance
     * initializer runs the six puts once, when the interface is initialised. Only the reference is
     * final. The map stays mutable and is shared, so a put or remove anywhere changes it for every
     * reader. HashMap keeps no insertion order, so iterating it need not give the entries in the
     * order written.
     */
    Map<String, String> SUPPORT_CATEGORIES = new HashMap<String, String>() {
        {
            // The left-hand strings are the keys, matched exactly and case-sensitively, and the
            // right-hand strings are the labels returned. For example, get("Blank") returns
            // "Other", while any key not listed returns null.
            put("Howto", "How to");
            put("IncidentPlatform", "Report an issue");
            put("ProblemUserOrDevice", "Account Issue");
            put("FeatureRequest", "App Feature Request");
            put("LoginOrRegistratiom", "Trouble signing in");
            put("Blank", "Other");
        }
    };

    String UPDATE_UNREAD_COUNT = "update_unread_count";

    int CHAT_MENU_ITEM_SHARE_IMAGE = 1;
    int CHAT_MENU_ITEM_SHARE_VIDEO = 2;
    int CHAT_MENU_ITEM_SHARE_VIDEO_LINK = 2;
    int CHAT_MENU_ITEM_SHARE_VIDEO_YOUTUBE = 2;
    int CHAT_MENU_ITEM_SHARE_AUDIO = 3;
    int CHAT_MENU_ITEM_COPY = 4;
    int CHAT_MENU_ITEM_SHARE_FILE = 5;
    int CHAT_MENU_ITEM_REPLY = 6;
    int CHAT_MENU_ITEM_SHARE_GIF = 7;
    int CHAT_MENU_ITEM_SHARE_URL = 8;
    int CHAT_MENU_ITEM_SHARE_TEXT = 9;

    /**
     * Evaluates to 16 × 1024 = 16,384, an int constant folded at compile time.
     */
    int MAX_CHAT_MESSAGE_SIZE = 16 * 1024;

    String PREF_DL_USING_MOBILE_DATA = "settings_download_using_mobile_data";

    String EXTRA_IS_CHAT_BILLBOARD = "is_chat_billboard";
}
